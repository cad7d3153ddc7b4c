/*
 * Holds the XML-bound options of the area measure tool as four optional boolean attributes. Each
 * field stays null when its attribute is absent. Its getter then returns a default without storing
 * it, so only explicitly present or set values are written back. Passing null to a setter restores
 * the default.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measurearea_")
@XmlRootElement(name = "TOOL_MEASURE_AREA")
public class TOOL_MEASURE_AREA_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "show_segments")
	protected Boolean show_Segments;
	@XmlAttribute(name = "show_vertices")
	protected Boolean show_Vertices;
	@XmlAttribute(name = "measure_3d")
	protected Boolean measure_3D;
	@XmlAttribute(name = "use_selection")
	protected Boolean use_Selection;

	/**
	 * Unlike the other three flags, this one defaults to true. A missing show_segments attribute
	 * therefore turns segment display on.
	 */
	public boolean isShow_Segments() {
		if (show_Segments == null) {
			return true;
		} else {
			return show_Segments;
		}
	}

	public void setShow_Segments(Boolean value) {
		this.show_Segments = value;
	}

	public boolean isShow_Vertices() {
		if (show_Vertices == null) {
			return false;
		} else {
			return show_Vertices;
		}
	}

	public void setShow_Vertices(Boolean value) {
		this.show_Vertices = value;
	}

	/**
	 * Defaults to false. The same attribute name, measure_3d, is used independently by the line
	 * and point measure configurations.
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
