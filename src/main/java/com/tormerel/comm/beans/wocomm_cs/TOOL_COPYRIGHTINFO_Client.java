/*
 * Carries three optional settings and marshals them as attributes of a TOOL_COPYRIGHTINFO element.
 * Values go in only through the setters, and field-level access lets JAXB read them without
 * getters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_COPYRIGHTINFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_copyrightinfo_client")
@XmlRootElement(name = "TOOL_COPYRIGHTINFO")
public class TOOL_COPYRIGHTINFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "copyrightpage")
	protected String copyrightpage;
	/**
	 * This is an Integer rather than an int, so a null value drops display_mode from the output
	 * instead of writing 0.
	 */
	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	/**
	 * The text is written exactly as set, with no parsing or validation here.
	 */
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;

	public void setCopyrightpage(String value) {
		this.copyrightpage = value;
	}

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
	}

	public void setPopup_Options(String value) {
		this.popup_Options = value;
	}
}
