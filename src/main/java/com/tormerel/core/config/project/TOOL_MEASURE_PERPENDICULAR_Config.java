/*
 * Holds the one show_hypotenuse flag of the perpendicular measure tool. A missing attribute leaves
 * the field null, and the getter reads that as false.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measureperpendicular_")
@XmlRootElement(name = "TOOL_MEASURE_PERPENDICULAR")
public class TOOL_MEASURE_PERPENDICULAR_Config 
extends Tool_Base_Basic
implements Serializable {

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "show_hypotenuse")
	protected Boolean show_Hypotenuse;

	/**
	 * Unboxes the stored value. Null yields false and is not written back.
	 */
	public boolean isShow_Hypotenuse() {
		if (show_Hypotenuse == null) {
			return false;
		} else {
			return show_Hypotenuse;
		}
	}

	public void setShow_Hypotenuse(Boolean value) {
		this.show_Hypotenuse = value;
	}
}
