/*
 * Carries name and postfix as attributes of a QUERY_RETURNKEY element; name can be read and set
 * from Java, while postfix has only a getter and is filled by JAXB on unmarshal.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code QUERY_RETURNKEY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query_returnkey_client")
@XmlRootElement(name = "QUERY_RETURNKEY")
public class QUERY_RETURNKEY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "postfix")
	protected String postfix;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Returns null when the parsed XML had no postfix attribute.
	 */
	public String getPostfix() {
		return postfix;
	}
}
