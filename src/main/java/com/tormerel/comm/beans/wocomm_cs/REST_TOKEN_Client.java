/*
 * Builds a REST_TOKEN element from four attributes: expires, is_token_required, referer and token.
 * The class offers only setters. With FIELD access, JAXB reads the fields directly when
 * marshalling and writes them when unmarshalling, so the XML needs no getters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_TOKEN} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_token_client")
@XmlRootElement(name = "REST_TOKEN")
public class REST_TOKEN_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, written as its decimal digits, and null leaves expires out.
	 */
	@XmlAttribute(name = "expires")
	protected Long expires;
	@XmlAttribute(name = "is_token_required")
	protected Boolean is_Token_Required;
	@XmlAttribute(name = "referer")
	protected String referer;
	@XmlAttribute(name = "token")
	protected String token;

	public void setExpires(Long value) {
		this.expires = value;
	}

	public void setIs_Token_Required(Boolean value) {
		this.is_Token_Required = value;
	}

	public void setReferer(String value) {
		this.referer = value;
	}

	public void setToken(String value) {
		this.token = value;
	}
}
