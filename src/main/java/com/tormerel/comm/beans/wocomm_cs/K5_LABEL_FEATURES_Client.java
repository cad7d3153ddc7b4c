package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code K5_LABEL_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "k5_label_features_client", propOrder = {"k5_LABEL_FEATURES"})
@XmlRootElement(name = "K5_LABEL_FEATURES")
public class K5_LABEL_FEATURES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "K5_Label_Feature")
	protected List<K5_Label_Feature> k5_LABEL_FEATURES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<K5_Label_Feature> getK5_LABEL_FEATURES() {
		if (k5_LABEL_FEATURES == null) {
			k5_LABEL_FEATURES = new ArrayList<>();
		}
		return this.k5_LABEL_FEATURES;
	}
}
