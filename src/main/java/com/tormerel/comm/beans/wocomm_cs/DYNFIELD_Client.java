/*
 * Holds one dynamic field as the DYNFIELD root element, pairing an id with a value; both are
 * attributes with getters and setters, and either stays null when absent from the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code DYNFIELD} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dynfield_client")
@XmlRootElement(name = "DYNFIELD")
public class DYNFIELD_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifies the field; this class neither checks it nor prevents two entries from sharing the
	 * same id.
	 */
	@XmlAttribute(name = "dynfield_id")
	protected String dynfield_Id;
	@XmlAttribute(name = "dynfield_value")
	protected String dynfield_Value;

	public String getDynfield_Id() {
		return dynfield_Id;
	}

	public void setDynfield_Id(String value) {
		this.dynfield_Id = value;
	}

	public String getDynfield_Value() {
		return dynfield_Value;
	}

	public void setDynfield_Value(String value) {
		this.dynfield_Value = value;
	}
}
