/*
 * Carries a GET_TOC_FILTERED request whose single value attribute is stored and returned
 * unchanged.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_TOC_FILTERED} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_toc_filtered_client")
@XmlRootElement(name = "GET_TOC_FILTERED")
public class GET_TOC_FILTERED_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null leaves the value attribute out.
	 */
	@XmlAttribute(name = "value")
	protected String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		// this. is required because the parameter shadows the field of the same name; without it
		// the field would never change.
		this.value = value;
	}
}
