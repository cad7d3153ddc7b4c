/*
 * Configures an external application entry under the EXTERNALAPP root element: fifteen XML
 * attributes and one method child element. They cover display mode, icon, popup size and options,
 * map-tip image size, placement, buttons and tooltip. Every field has only a setter that stores
 * the value as given, so nothing here validates ranges or combinations, and JAXB reads the fields
 * directly when marshalling. EXTAPP_URL_Client and EXTERNAL_MODULE_DEF_Client bind the same
 * display_mode, method, popup_options, provide_usercontext and target_out names.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTERNALAPP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalapp_client", propOrder = {"method"})
@XmlRootElement(name = "EXTERNALAPP")
public class EXTERNALAPP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	// Boxed Boolean with three states: absent (null), true or false; only null drops the attribute
	// from the output.
	@XmlAttribute(name = "do_resolve")
	protected Boolean do_Resolve;
	@XmlAttribute(name = "extapp_icon")
	protected String extapp_Icon;
	@XmlAttribute(name = "force_image_resolve")
	protected Boolean force_Image_Resolve;
	@XmlAttribute(name = "hyperlinks_fallback")
	protected String hyperlinks_Fallback;
	// Typed Integer here, while popupheight and popupwidth below are BigInteger, so the two size
	// pairs take different Java types.
	@XmlAttribute(name = "maptip_image_height")
	protected Integer maptip_Image_Height;
	@XmlAttribute(name = "maptip_image_width")
	protected Integer maptip_Image_Width;
	// The sole child element and the only propOrder entry; its allowed values come from the
	// Enum_Gui5_Externalapp_Method type.
	@XmlElement(name = "method")
	protected Enum_Gui5_Externalapp_Method method;
	@XmlAttribute(name = "placed_next_to_fieldname")
	protected Boolean placed_Next_To_Fieldname;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	@XmlAttribute(name = "popupheight")
	protected BigInteger popupheight;
	@XmlAttribute(name = "popupwidth")
	protected BigInteger popupwidth;
	@XmlAttribute(name = "provide_buttons")
	protected Boolean provide_Buttons;
	@XmlAttribute(name = "provide_usercontext")
	protected Boolean provide_Usercontext;
	@XmlAttribute(name = "target_out")
	protected String target_Out;
	@XmlAttribute(name = "tooltip")
	protected String tooltip;

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
	}

	public void setDo_Resolve(Boolean value) {
		this.do_Resolve = value;
	}

	public void setExtapp_Icon(String value) {
		this.extapp_Icon = value;
	}

	public void setForce_Image_Resolve(Boolean value) {
		this.force_Image_Resolve = value;
	}

	public void setHyperlinks_Fallback(String value) {
		this.hyperlinks_Fallback = value;
	}

	public void setMaptip_Image_Height(Integer value) {
		this.maptip_Image_Height = value;
	}

	public void setMaptip_Image_Width(Integer value) {
		this.maptip_Image_Width = value;
	}

	public void setMethod(Enum_Gui5_Externalapp_Method value) {
		this.method = value;
	}

	public void setPlaced_Next_To_Fieldname(Boolean value) {
		this.placed_Next_To_Fieldname = value;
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

	public void setProvide_Buttons(Boolean value) {
		this.provide_Buttons = value;
	}

	public void setProvide_Usercontext(Boolean value) {
		this.provide_Usercontext = value;
	}

	public void setTarget_Out(String value) {
		this.target_Out = value;
	}

	public void setTooltip(String value) {
		this.tooltip = value;
	}
}
