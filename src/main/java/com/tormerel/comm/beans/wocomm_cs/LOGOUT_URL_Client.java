/*
 * Holds the logout URL as the single attribute of the LOGOUT_URL root element, set through its
 * only accessor.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code LOGOUT_URL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "logout_url_client")
@XmlRootElement(name = "LOGOUT_URL")
public class LOGOUT_URL_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The string is stored unchecked; a null leaves the attribute out and yields an empty
	 * LOGOUT_URL element.
	 */
	@XmlAttribute(name = "logout_url")
	protected String logout_Url;

	public void setLogout_Url(String value) {
		this.logout_Url = value;
	}
}
