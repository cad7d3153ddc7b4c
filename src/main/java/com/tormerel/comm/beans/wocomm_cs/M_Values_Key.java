/*
 * Tags a list of M_Value entries with a keyname attribute, taking the list and its lazy getter
 * from M_Values.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "m_values_key")
public class M_Values_Key extends M_Values implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * keyname is written on the same element whose M_Value children come from the superclass list.
	 */
	@XmlAttribute(name = "keyname")
	protected String keyname;

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String value) {
		this.keyname = value;
	}
}
