/*
 * Describes, as XML-bound settings, the attribute an angle is written to and how that angle is
 * measured: which input field receives it, the direction system and the unit. The two enum getters
 * fall back to geographic north azimuth and degrees when their attribute is absent. The input
 * field and row id have no fallback and are returned as read, possibly null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Angle to fields
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD")
public class TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config extends ProjectConfigParameter implements Serializable {
	
	private static final long serialVersionUID = 44441L;

	/**
	 * Typed as Object and passed through AnySimpleTypeAdapter with schema type anySimpleType, so
	 * the attribute is not held as one fixed Java type and callers must check what they get.
	 */
	@XmlAttribute(name = "ref_inputfield")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Inputfield;
	
	@XmlAttribute(name = "direction_measuring_system")
	protected Direction_Measuring_System_List direction_Measuring_System;
	
	@XmlAttribute(name = "direction_measuring_unit")
	protected Direction_Measuring_Unit_List direction_Measuring_Unit;

	/**
	 * License the attribute can be used with
	 * 
	 */
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Attribute to write the angle to
	 * 
	 */
	public Object getRef_Inputfield() {
		return ref_Inputfield;
	}

	/**
	 * Attribute to write the angle to
	 * 
	 */
	public void setRef_Inputfield(Object ref_Inputfield) {
		this.ref_Inputfield = ref_Inputfield;
	}

	/**
	 * How the angle is measured
	 * 
	 */
	public Direction_Measuring_System_List getDirection_Measuring_System() {
		// Setting null restores the geographic north azimuth default, since the getter only tests
		// for null.
		if (direction_Measuring_System == null) {
			return Direction_Measuring_System_List.GEOGRAPHIC____NORTH___AZIMUTH__;
		} else {
			return direction_Measuring_System;
		}
	}

	/**
	 * How the angle is measured
	 * 
	 */
	public void setDirection_Measuring_System(Direction_Measuring_System_List direction_Measuring_System) {
		this.direction_Measuring_System = direction_Measuring_System;
	}

	/**
	 * The angle unit
	 * 
	 */
	public Direction_Measuring_Unit_List getDirection_Measuring_Unit() {
		// Same null rule: an absent unit reads as DEGREES.
		if (direction_Measuring_Unit == null) {
			return Direction_Measuring_Unit_List.DEGREES;
		} else {
			return direction_Measuring_Unit;
		}
	}

	/**
	 * The angle unit
	 * 
	 */
	public void setDirection_Measuring_Unit(Direction_Measuring_Unit_List direction_Measuring_Unit) {
		this.direction_Measuring_Unit = direction_Measuring_Unit;
	}

	/**
	 * RowID has no fallback, so this returns null when the attribute was never read or set.
	 */
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
