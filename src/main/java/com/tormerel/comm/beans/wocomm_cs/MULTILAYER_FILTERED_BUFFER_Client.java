/*
 * Binds the MULTILAYER_FILTERED_BUFFER element, which carries one attribute holding JSON text as
 * an opaque string.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MULTILAYER_FILTERED_BUFFER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "multilayer_filtered_buffer_client")
@XmlRootElement(name = "MULTILAYER_FILTERED_BUFFER")
public class MULTILAYER_FILTERED_BUFFER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The JSON is stored and written as plain attribute text, never parsed or checked; JAXB
	 * escapes quotes and angle brackets when writing it.
	 */
	@XmlAttribute(name = "json")
	protected String json;

	public void setJson(String value) {
		this.json = value;
	}
}
