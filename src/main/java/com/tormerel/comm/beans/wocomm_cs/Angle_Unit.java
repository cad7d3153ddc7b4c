/*
 * Describes one angle unit as a name, a default flag and the number of units in a full circle, all
 * written as attributes, with no root element of its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "angle_unit")
public class Angle_Unit implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "is_default")
	protected Boolean is_Default;
	@XmlAttribute(name = "name")
	protected String name;
	/**
	 * Boxed, so an unset count is omitted from the XML rather than written as 0.
	 */
	@XmlAttribute(name = "units_full_circle")
	protected Double units_Full_Circle;

	public void setIs_Default(Boolean value) {
		this.is_Default = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setUnits_Full_Circle(Double value) {
		this.units_Full_Circle = value;
	}
}
