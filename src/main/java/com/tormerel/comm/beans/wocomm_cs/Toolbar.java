/*
 * Wraps an ordered list of tool names, each marshalled as a repeated tool_names element in list
 * order.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toolbar", propOrder = {"tool_Names"})
public class Toolbar implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "tool_names")
	protected List<String> tool_Names;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getTool_Names() {
		// With lazy creation, a toolbar never given names keeps a null field, which JAXB writes as
		// no tool_names elements. Callers still always get a non-null list.
		if (tool_Names == null) {
			tool_Names = new ArrayList<>();
		}
		return this.tool_Names;
	}
}
