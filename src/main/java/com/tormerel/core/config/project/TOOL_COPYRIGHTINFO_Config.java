package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * TOOL Copyrightpage config - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_copyrightinfo_", propOrder = {
    "copyrightpage",
    "display_MODE_POPUP",
    "display_MODE_IFRAME"
})
@XmlRootElement(name = "TOOL_COPYRIGHTINFO")
public class TOOL_COPYRIGHTINFO_Config extends Tool_Base_Basic implements Serializable {
	private static final long serialVersionUID = 44441L;

	protected Copyrightpage_Config copyrightpage;

	// The popup and iframe modes are separate fields, and nothing in this class stops both from
	// being set at once.
	@XmlElement(name = "DISPLAY_MODE_POPUP")
	protected Display_Mode_Popup display_MODE_POPUP;

	@XmlElement(name = "DISPLAY_MODE_IFRAME")
	protected Display_Mode_Iframe display_MODE_IFRAME;

	/**
	 * Gets the value of the copyrightpage property.
	 * 
	 * 
	 */
	public Copyrightpage_Config getCopyrightpage() {
		return copyrightpage;
	}

	/**
	 * Sets the value of the copyrightpage property.
	 * 
	 * 
	 */
	public void setCopyrightpage(Copyrightpage_Config value) {
		this.copyrightpage = value;
	}

	public Display_Mode_Popup getDISPLAY_MODE_POPUP() {
		return display_MODE_POPUP;
	}

	public void setDISPLAY_MODE_POPUP(Display_Mode_Popup display_MODE_POPUP) {
		this.display_MODE_POPUP = display_MODE_POPUP;
	}

	public Display_Mode_Iframe getDISPLAY_MODE_IFRAME() {
		return display_MODE_IFRAME;
	}

	public void setDISPLAY_MODE_IFRAME(Display_Mode_Iframe display_MODE_IFRAME) {
		this.display_MODE_IFRAME = display_MODE_IFRAME;
	}
}
