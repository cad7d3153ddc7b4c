/*
 * Carries a single url attribute on the EXTRACT root element. It is set through setUrl and read by
 * JAXB straight from the field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTRACT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extract_client")
@XmlRootElement(name = "EXTRACT")
public class EXTRACT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * When null, the url attribute is left out entirely.
	 */
	@XmlAttribute(name = "url")
	protected String url;

	public void setUrl(String value) {
		this.url = value;
	}
}
