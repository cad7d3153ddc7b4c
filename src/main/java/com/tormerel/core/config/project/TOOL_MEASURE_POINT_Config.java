/*
 * Holds two optional boolean attributes of the point measure tool, measure_3d and use_selection.
 * When an attribute is absent its field stays null and the getter reports false, so only present
 * or explicitly set values survive a round trip.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measurepoint_")
@XmlRootElement(name = "TOOL_MEASURE_POINT")
public class TOOL_MEASURE_POINT_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "measure_3d")
	protected Boolean measure_3D;
	@XmlAttribute(name = "use_selection")
	protected Boolean use_Selection;

	/**
	 * Setting the value to null makes this return false again and leaves measure_3d out of the
	 * output.
	 */
	public boolean isMeasure_3D() {
		if (measure_3D == null) {
			return false;
		} else {
			return measure_3D;
		}
	}

	public void setMeasure_3D(Boolean value) {
		this.measure_3D = value;
	}

	public boolean isUse_Selection() {
		if (use_Selection == null) {
			return false;
		} else {
			return use_Selection;
		}
	}

	public void setUse_Selection(Boolean value) {
		this.use_Selection = value;
	}
}
