package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ct_layer_client", propOrder = {"ct_FEATURES"})
@XmlRootElement(name = "CT_LAYER")
public class CT_LAYER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CT_FEATURE")
	protected List<CT_FEATURE_Client> ct_FEATURES;
	@XmlAttribute(name = "id_ct")
	protected String id_Ct;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	@XmlAttribute(name = "popupheight")
	protected BigInteger popupheight;
	@XmlAttribute(name = "popupwidth")
	protected BigInteger popupwidth;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CT_FEATURE_Client> getCT_FEATURES() {
		if (ct_FEATURES == null) {
			ct_FEATURES = new ArrayList<>();
		}
		return this.ct_FEATURES;
	}

	public void setId_Ct(String value) {
		this.id_Ct = value;
	}

	public void setPopup_Options(String value) {
		this.popup_Options = value;
	}

	public void setPopupheight(BigInteger value) {
		this.popupheight = value;
	}

	public void setPopupwidth(BigInteger value) {
		this.popupwidth = value;
	}
}
