/*
 * Holds one parameter definition as attributes: id, name, note, a control type from
 * Tof_Param_Type_List, a default value, a values string and a checked flag. Only id and values can
 * be read back through getters. setControlType and setDefaultValue fill the fields controltype and
 * defaultvalue, which JAXB reads directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tof_param")
public class Tof_Param implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "checked")
	protected Boolean checked;
	@XmlAttribute(name = "controltype")
	protected Tof_Param_Type_List controltype;
	@XmlAttribute(name = "defaultvalue")
	protected String defaultvalue;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "note")
	protected String note;
	/**
	 * values is a single string; nothing here splits it into separate options.
	 */
	@XmlAttribute(name = "values")
	protected String values;

	public void setChecked(Boolean value) {
		this.checked = value;
	}

	public void setControlType(Tof_Param_Type_List value) {
		this.controltype = value;
	}

	public void setDefaultValue(String value) {
		this.defaultvalue = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setNote(String value) {
		this.note = value;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String value) {
		this.values = value;
	}
}
