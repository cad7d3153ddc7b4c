/*
 * Carries one optional bufferdistance attribute for the TOOL_SELECT_LINE element. JAXB reads and
 * writes the field directly, and a null value leaves the attribute out of the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_SELECT_LINE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_select_line_client")
@XmlRootElement(name = "TOOL_SELECT_LINE")
public class TOOL_SELECT_LINE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, so no numeric format is checked here, and whatever text is set is written
	 * as it stands.
	 */
	@XmlAttribute(name = "bufferdistance")
	protected String bufferdistance;

	public void setBufferdistance(String value) {
		this.bufferdistance = value;
	}
}
