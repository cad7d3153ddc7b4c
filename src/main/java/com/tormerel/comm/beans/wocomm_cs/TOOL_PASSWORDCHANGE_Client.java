/*
 * Holds one optional URL string and marshals it as the secure_url attribute of a
 * TOOL_PASSWORDCHANGE element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_PASSWORDCHANGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_passwordchange_client")
@XmlRootElement(name = "TOOL_PASSWORDCHANGE")
public class TOOL_PASSWORDCHANGE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The value is stored and written as given. It is not checked to be a URL or to use any
	 * particular scheme.
	 */
	@XmlAttribute(name = "secure_url")
	protected String secure_Url;

	public void setSecure_Url(String value) {
		this.secure_Url = value;
	}
}
