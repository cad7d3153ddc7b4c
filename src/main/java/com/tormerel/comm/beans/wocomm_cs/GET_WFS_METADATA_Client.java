/*
 * JAXB binds this request to the GET_WFS_METADATA root element. It carries three string
 * attributes, url, user and password, and JAXB reads and writes them directly through the fields.
 * A field left null produces no attribute, because JAXB does not write attributes for null values.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_WFS_METADATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_wfs_metadata_client")
@XmlRootElement(name = "GET_WFS_METADATA")
public class GET_WFS_METADATA_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "password")
	protected String password;
	/**
	 * Kept exactly as given, with no format check.
	 */
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "user")
	protected String user;

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String value) {
		this.user = value;
	}
}
