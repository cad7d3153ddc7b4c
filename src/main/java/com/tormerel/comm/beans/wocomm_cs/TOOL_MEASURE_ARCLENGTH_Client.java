/*
 * Declares no fields of its own. Everything it marshals comes from Tool_Measure_Line, under the
 * TOOL_MEASURE_ARCLENGTH root and type names.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_MEASURE_ARCLENGTH} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_measure_arclength_client")
@XmlRootElement(name = "TOOL_MEASURE_ARCLENGTH")
public class TOOL_MEASURE_ARCLENGTH_Client extends Tool_Measure_Line implements Serializable {

	private static final long serialVersionUID = 1L;

}
