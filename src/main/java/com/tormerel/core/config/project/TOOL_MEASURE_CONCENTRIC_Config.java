/*
 * Holds the single crosshair_type option of the concentric measure tool. The field stays null when
 * the attribute is missing, and the getter then substitutes a default enum constant.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measureconcentric_")
@XmlRootElement(name = "TOOL_MEASURE_CONCENTRIC")
public class TOOL_MEASURE_CONCENTRIC_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "crosshair_type")
	protected Tool_Measure_Concentric_Crosshair_Type crosshair_Type;

	/**
	 * Returns Tool_Measure_Concentric_Crosshair_Type.EIGHT while the field is null. Setting null
	 * brings that default back, and the default is not written out during marshalling.
	 */
	public Tool_Measure_Concentric_Crosshair_Type getCrosshair_Type() {
		if (crosshair_Type == null) {
			return Tool_Measure_Concentric_Crosshair_Type.EIGHT;
		} else {
			return crosshair_Type;
		}
	}

	public void setCrosshair_Type(Tool_Measure_Concentric_Crosshair_Type value) {
		this.crosshair_Type = value;
	}
}
