/*
 * Describes one AGS_TOKEN_TYPE element, an enabled flag and a type string, which AGS_HOST_Client
 * collects in its repeated token-type list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code AGS_TOKEN_TYPE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_token_type_client")
@XmlRootElement(name = "AGS_TOKEN_TYPE")
public class AGS_TOKEN_TYPE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed so the attribute is omitted entirely when unset, rather than written as false.
	 */
	@XmlAttribute(name = "enabled")
	protected Boolean enabled;
	@XmlAttribute(name = "type")
	protected String type;

	public void setEnabled(Boolean value) {
		this.enabled = value;
	}

	public void setType(String value) {
		this.type = value;
	}
}
