package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code LABEL_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label_features_client", propOrder = {"label_FEATURES"})
@XmlRootElement(name = "LABEL_FEATURES")
public class LABEL_FEATURES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Label_Feature")
	protected List<Label_Feature> label_FEATURES;
	@XmlAttribute(name = "layerid")
	protected String layerid;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Label_Feature> getLABEL_FEATURES() {
		if (label_FEATURES == null) {
			label_FEATURES = new ArrayList<>();
		}
		return this.label_FEATURES;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}
}
