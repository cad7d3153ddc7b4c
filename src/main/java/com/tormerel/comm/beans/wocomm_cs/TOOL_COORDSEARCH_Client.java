/*
 * Holds one optional flag and marshals it as the all_projections attribute of a TOOL_COORDSEARCH
 * element. The value goes in through the setter, and JAXB reads the field directly because access
 * is by field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_COORDSEARCH} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_coordsearch_client")
@XmlRootElement(name = "TOOL_COORDSEARCH")
public class TOOL_COORDSEARCH_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field is boxed, so if it stays null JAXB leaves the attribute out instead of writing
	 * false.
	 */
	@XmlAttribute(name = "all_projections")
	protected Boolean all_Projections;

	public void setAll_Projections(Boolean value) {
		this.all_Projections = value;
	}
}
