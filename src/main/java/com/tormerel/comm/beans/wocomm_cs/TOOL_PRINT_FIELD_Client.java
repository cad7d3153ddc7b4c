/*
 * Holds one field_id and field_value pair, marshalled as a TOOL_PRINT_FIELD element inside a
 * TOOL_PRINT list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_PRINT_FIELD} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_print_field_client")
@XmlRootElement(name = "TOOL_PRINT_FIELD")
public class TOOL_PRINT_FIELD_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither value is checked. A duplicate field_id in the same TOOL_PRINT list is kept and
	 * written as a separate element.
	 */
	@XmlAttribute(name = "field_id")
	protected String field_Id;
	@XmlAttribute(name = "field_value")
	protected String field_Value;

	public void setField_Id(String value) {
		this.field_Id = value;
	}

	public void setField_Value(String value) {
		this.field_Value = value;
	}
}
