/*
 * Describes a length unit by its name, two conversion multipliers and a default flag, all as
 * attributes set through setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "length_unit")
public class Length_Unit implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The two multipliers are stored independently; neither is derived from the other here.
	 */
	@XmlAttribute(name = "conversion_multiplier")
	protected Double conversion_Multiplier;
	@XmlAttribute(name = "conversion_multiplier_m")
	protected Double conversion_Multiplier_M;
	/**
	 * As a Boolean wrapper, null omits is_default rather than writing false.
	 */
	@XmlAttribute(name = "is_default")
	protected Boolean is_Default;
	@XmlAttribute(name = "name")
	protected String name;

	public void setConversion_Multiplier(Double value) {
		this.conversion_Multiplier = value;
	}

	public void setConversion_Multiplier_M(Double value) {
		this.conversion_Multiplier_M = value;
	}

	public void setIs_Default(Boolean value) {
		this.is_Default = value;
	}

	public void setName(String value) {
		this.name = value;
	}
}
