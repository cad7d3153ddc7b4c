/*
 * Holds a CT_LAYER element: a list of CT_FEATURE children, a method child holding an
 * Enum_Gui5_Externalapp_Method, and display and popup settings as attributes.
 * CUSTOMTOOL_IDENTIFY_Client gathers these layers in its CT_LAYER list. Features are added through
 * the lazily created list from getCT_FEATURES, and every other value goes through a setter that
 * only stores it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;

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

/**
 * The {@code CT_LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ct_layer_client", propOrder = {"ct_FEATURES", "method"})
@XmlRootElement(name = "CT_LAYER")
public class CT_LAYER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each entry becomes one CT_FEATURE element, and propOrder writes them all before method.
	@XmlElement(name = "CT_FEATURE")
	protected List<CT_FEATURE_Client> ct_FEATURES;
	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	@XmlAttribute(name = "id_ct")
	protected String id_Ct;
	// This is a child element rather than an attribute, so it follows the features in the output.
	@XmlElement(name = "method")
	protected Enum_Gui5_Externalapp_Method method;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	// BigInteger puts no bound on the size, and nothing here rejects negative values.
	@XmlAttribute(name = "popupheight")
	protected BigInteger popupheight;
	@XmlAttribute(name = "popupwidth")
	protected BigInteger popupwidth;
	@XmlAttribute(name = "provide_usercontext")
	protected Boolean provide_Usercontext;
	@XmlAttribute(name = "target_out")
	protected String target_Out;
	@XmlAttribute(name = "title")
	protected String title;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CT_FEATURE_Client> getCT_FEATURES() {
		// Also covers a layer read from XML with no CT_FEATURE children, which leaves the field
		// null.
		if (ct_FEATURES == null) {
			ct_FEATURES = new ArrayList<>();
		}
		return this.ct_FEATURES;
	}

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
	}

	public void setId_Ct(String value) {
		this.id_Ct = value;
	}

	public void setMethod(Enum_Gui5_Externalapp_Method value) {
		this.method = value;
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

	public void setProvide_Usercontext(Boolean value) {
		this.provide_Usercontext = value;
	}

	public void setTarget_Out(String value) {
		this.target_Out = value;
	}

	public void setTitle(String value) {
		this.title = value;
	}
}
