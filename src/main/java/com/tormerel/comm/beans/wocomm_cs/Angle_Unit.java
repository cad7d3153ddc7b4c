package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "angle_unit", propOrder = {"name"})
public class Angle_Unit implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "is_default")
	protected Boolean is_Default;
	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlAttribute(name = "units_full_circle")
	protected Double units_Full_Circle;

	public void setIs_Default(Boolean value) {
		this.is_Default = value;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}

	public void setUnits_Full_Circle(Double value) {
		this.units_Full_Circle = value;
	}
}
