package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tof_param", propOrder = {"defaultvalue", "id", "name"})
public class Tof_Param implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "checked")
	protected Boolean checked;
	@XmlAttribute(name = "controltype")
	protected Tof_Param_Type_List controltype;
	@XmlElement(name = "defaultvalue")
	protected LayerMapping defaultvalue;
	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlAttribute(name = "note")
	protected String note;
	@XmlAttribute(name = "values")
	protected String values;

	public void setChecked(Boolean value) {
		this.checked = value;
	}

	public void setControlType(Tof_Param_Type_List value) {
		this.controltype = value;
	}

	public void setDefaultValue(LayerMapping value) {
		this.defaultvalue = value;
	}

	public LayerMapping getId() {
		return id;
	}

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public void setName(LayerMapping value) {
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
