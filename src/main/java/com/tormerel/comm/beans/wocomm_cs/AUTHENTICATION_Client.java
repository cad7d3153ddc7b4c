/*
 * Holds a user name and a password as attributes of the AUTHENTICATION element, and offers getters
 * as well as setters so that values read from XML can be passed on.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code AUTHENTICATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authentication_client")
@XmlRootElement(name = "AUTHENTICATION")
public class AUTHENTICATION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and written exactly as given, as an ordinary attribute, with no encoding applied in
	 * this class.
	 */
	@XmlAttribute(name = "password")
	protected String password;
	@XmlAttribute(name = "username")
	protected String username;

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}
}
