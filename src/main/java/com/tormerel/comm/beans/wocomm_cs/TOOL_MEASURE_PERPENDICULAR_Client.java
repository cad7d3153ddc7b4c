/*
 * Extends Tool_Measure_Line with one optional show_hypotenuse flag and marshals it as a
 * TOOL_MEASURE_PERPENDICULAR element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_MEASURE_PERPENDICULAR} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measure_perpendicular_client")
@XmlRootElement(name = "TOOL_MEASURE_PERPENDICULAR")
public class TOOL_MEASURE_PERPENDICULAR_Client extends Tool_Measure_Line implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The flag is boxed, so null omits the attribute instead of writing false.
	 */
	@XmlAttribute(name = "show_hypotenuse")
	protected Boolean show_Hypotenuse;

	public void setShow_Hypotenuse(Boolean value) {
		this.show_Hypotenuse = value;
	}
}
