/*
 * Pairs an id with a value as two string attributes of the EXT_PRINTFIELD element.
 * EXT_PRINTFIELDS_Client collects these in its list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXT_PRINTFIELD} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ext_printfield_client")
@XmlRootElement(name = "EXT_PRINTFIELD")
public class EXT_PRINTFIELD_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The getters return the stored reference as is, null when unset, with no default applied.
	 */
	@XmlAttribute(name = "ext_printfield_id")
	protected String ext_Printfield_Id;
	/**
	 * Nothing ties a value to a known id; both are written as given, and null drops either
	 * attribute.
	 */
	@XmlAttribute(name = "ext_printfield_value")
	protected String ext_Printfield_Value;

	public String getExt_Printfield_Id() {
		return ext_Printfield_Id;
	}

	public void setExt_Printfield_Id(String value) {
		this.ext_Printfield_Id = value;
	}

	public String getExt_Printfield_Value() {
		return ext_Printfield_Value;
	}

	public void setExt_Printfield_Value(String value) {
		this.ext_Printfield_Value = value;
	}
}
