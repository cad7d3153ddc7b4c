/*
 * Carries the settings for opening an external URL under the EXTAPP_URL root element: eight XML
 * attributes plus a single method child element. Each is filled through a plain setter that does
 * no checks. Because of field access, JAXB binds the fields themselves, so the setters serve Java
 * callers only, and any field left null is left out of the output.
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
 * The {@code EXTAPP_URL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extapp_url_client", propOrder = {"method"})
@XmlRootElement(name = "EXTAPP_URL")
public class EXTAPP_URL_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed Integer, so an unset display mode stays null and is omitted rather than written as 0.
	@XmlAttribute(name = "display_mode")
	protected Integer display_Mode;
	// This is the only child element, which is why it is the only name in propOrder; attributes
	// take no part in ordering.
	@XmlElement(name = "method")
	protected Enum_Gui5_Externalapp_Method method;
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	// BigInteger lets the size attribute hold any integer without overflow; null omits it.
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
	@XmlAttribute(name = "url")
	protected String url;

	public void setDisplay_Mode(Integer value) {
		this.display_Mode = value;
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

	public void setUrl(String value) {
		this.url = value;
	}
}
