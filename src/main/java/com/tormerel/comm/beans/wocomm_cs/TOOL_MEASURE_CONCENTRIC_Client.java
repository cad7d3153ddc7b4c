/*
 * Extends Tool_Measure_Line with one optional crosshair_type attribute and marshals it as a
 * TOOL_MEASURE_CONCENTRIC element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_MEASURE_CONCENTRIC} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measure_concentric_client")
@XmlRootElement(name = "TOOL_MEASURE_CONCENTRIC")
public class TOOL_MEASURE_CONCENTRIC_Client extends Tool_Measure_Line implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field is typed by an enum, so from Java only its constants can be set. Null leaves the
	 * attribute out.
	 */
	@XmlAttribute(name = "crosshair_type")
	protected Tool_Measure_Concentric_Crosshair_Type crosshair_Type;

	public void setCrosshair_Type(Tool_Measure_Concentric_Crosshair_Type value) {
		this.crosshair_Type = value;
	}
}
