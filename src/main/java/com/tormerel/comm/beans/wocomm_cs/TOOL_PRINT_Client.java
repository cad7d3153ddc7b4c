/*
 * Describes print settings as a TOOL_PRINT element with two optional attributes and any number of
 * repeated TOOL_PRINT_FIELD children. Callers set the attributes and add field beans to the list
 * returned by the lazily creating getter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_PRINT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_print_client", propOrder = {"tool_PRINT_FIELDS"})
@XmlRootElement(name = "TOOL_PRINT")
public class TOOL_PRINT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlAttribute(name = "initial_template")
	protected String initial_Template;
	// Each entry becomes one TOOL_PRINT_FIELD child, written in list order. A null or empty list
	// writes none.
	@XmlElement(name = "TOOL_PRINT_FIELD")
	protected List<TOOL_PRINT_FIELD_Client> tool_PRINT_FIELDS;

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	public void setInitial_Template(String value) {
		this.initial_Template = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TOOL_PRINT_FIELD_Client> getTOOL_PRINT_FIELDS() {
		// The list is reached only through this getter, so creating it here spares callers a null
		// check. JAXB fills the field directly when unmarshalling.
		if (tool_PRINT_FIELDS == null) {
			tool_PRINT_FIELDS = new ArrayList<>();
		}
		return this.tool_PRINT_FIELDS;
	}
}
