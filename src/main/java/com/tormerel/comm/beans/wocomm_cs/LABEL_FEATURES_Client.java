package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label_features_client", propOrder = {"label_FEATURES"})
public class LABEL_FEATURES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "LABEL_FEATURES")
	protected List<LABEL_FEATURES_Client> label_FEATURES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<LABEL_FEATURES_Client> getLABEL_FEATURES() {
		if (label_FEATURES == null) {
			label_FEATURES = new ArrayList<>();
		}
		return this.label_FEATURES;
	}
}
