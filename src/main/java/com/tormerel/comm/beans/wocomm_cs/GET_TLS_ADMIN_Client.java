/*
 * Carries a GET_TLS_ADMIN request with host, id, level and port as string attributes, each with an
 * unchecked getter and setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_TLS_ADMIN} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_tls_admin_client")
@XmlRootElement(name = "GET_TLS_ADMIN")
public class GET_TLS_ADMIN_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "host")
	protected String host;
	@XmlAttribute(name = "id")
	protected String id;
	/**
	 * Plain text here, unlike the Integer level attribute of GET_TILEBYTES_Client.
	 */
	@XmlAttribute(name = "level")
	protected String level;
	/**
	 * Kept as a string, so a value such as "8443" is sent exactly as given, and no numeric check
	 * happens in this class.
	 */
	@XmlAttribute(name = "port")
	protected String port;

	public String getHost() {
		return host;
	}

	public void setHost(String value) {
		this.host = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String value) {
		this.level = value;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String value) {
		this.port = value;
	}
}
