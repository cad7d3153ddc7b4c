/*
 * Holds four optional help-page settings and marshals them as attributes of a TOOL_HELP element.
 * Each value is set through a setter and read by JAXB from its field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_HELP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_help_client")
@XmlRootElement(name = "TOOL_HELP")
public class TOOL_HELP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	@XmlAttribute(name = "helppage")
	protected String helppage;
	/**
	 * The popup sizes are stored as given, with no check for zero, negative or paired values.
	 * Setting only one of them writes only that attribute.
	 */
	@XmlAttribute(name = "popupheight")
	protected Integer popupheight;
	@XmlAttribute(name = "popupwidth")
	protected Integer popupwidth;

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
	}

	public void setHelppage(String value) {
		this.helppage = value;
	}

	public void setPopupheight(Integer value) {
		this.popupheight = value;
	}

	public void setPopupwidth(Integer value) {
		this.popupwidth = value;
	}
}
