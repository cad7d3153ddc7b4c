/*
 * Holds four string attributes, a key name and value and the m_from and m_to values, each with a
 * getter and setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "key_extcall")
public class Key_Extcall implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "keyname")
	protected String keyname;
	@XmlAttribute(name = "keyvalue")
	protected String keyvalue;
	/**
	 * The fields are named m_From and m_To while the annotations fix the XML names as lower-case
	 * m_from and m_to, so renaming a field does not change the XML.
	 */
	@XmlAttribute(name = "m_from")
	protected String m_From;
	@XmlAttribute(name = "m_to")
	protected String m_To;

	/**
	 * The getters return the stored string as is, which is null when the attribute was absent.
	 */
	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String value) {
		this.keyname = value;
	}

	public String getKeyvalue() {
		return keyvalue;
	}

	public void setKeyvalue(String value) {
		this.keyvalue = value;
	}

	public String getM_From() {
		return m_From;
	}

	public void setM_From(String value) {
		this.m_From = value;
	}

	public String getM_To() {
		return m_To;
	}

	public void setM_To(String value) {
		this.m_To = value;
	}
}
