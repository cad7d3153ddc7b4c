/*
 * Holds one id/value pair of a result row as two string attributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resultset_attribute")
public class Resultset_Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	/**
	 * The setter parameter shares the field's name, so "this." is needed to assign the field
	 * rather than the parameter.
	 */
	@XmlAttribute(name = "value")
	protected String value;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
