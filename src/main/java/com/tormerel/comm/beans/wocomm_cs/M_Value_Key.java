/*
 * Adds a keyvalue attribute to the inherited m_from and m_to pair, so one element carries a key
 * with its range.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "m_value_key")
public class M_Value_Key extends M_Value implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * As the type extends M_Value, JAXB writes keyvalue on the same element as the two inherited
	 * range attributes.
	 */
	@XmlAttribute(name = "keyvalue")
	protected String keyvalue;

	public String getKeyvalue() {
		return keyvalue;
	}

	public void setKeyvalue(String value) {
		this.keyvalue = value;
	}
}
