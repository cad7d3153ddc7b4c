/*
 * JAXB binding for EDITTYPE_DEFINED_BY_FEATURE, which groups three optional
 * Edittype_Editfield_Type entries, for geometry, attribute and delete edits, plus an optional
 * RowID attribute. The empty type name makes the type anonymous in a generated schema. Each entry
 * is null when its element is absent from the XML, and the three are written in the listed order.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameter: EDITTYPE_DEFINED_BY_FEATURE
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "edittype_EDITFIELD_GEOMETRY",
        "edittype_EDITFIELD_ATTRIBUTES", "edittype_EDITFIELD_DELETE" })
@XmlRootElement(name = "EDITTYPE_DEFINED_BY_FEATURE")
public class EDITTYPE_DEFINED_BY_FEATURE_Config extends ProjectConfigParameter
        implements Serializable {
	// This uses the same serialVersionUID as the sibling config classes. Field changes therefore
	// need care if serialized copies are kept.
	private static final long serialVersionUID = 44441L;

	// The three fields share one type, so a value meant for one edit kind can be set on another
	// without any compile-time check.
	@XmlElement(name = "EDITTYPE_EDITFIELD_GEOMETRY")
	protected Edittype_Editfield_Type edittype_EDITFIELD_GEOMETRY;

	@XmlElement(name = "EDITTYPE_EDITFIELD_ATTRIBUTES")
	protected Edittype_Editfield_Type edittype_EDITFIELD_ATTRIBUTES;

	@XmlElement(name = "EDITTYPE_EDITFIELD_DELETE")
	protected Edittype_Editfield_Type edittype_EDITFIELD_DELETE;

	// A Long wrapper, not a primitive, so a missing RowID attribute stays null instead of becoming
	// 0.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Edittype_Editfield for Geometry Data
	 */
	public Edittype_Editfield_Type getEDITTYPE_EDITFIELD_GEOMETRY() {
		return edittype_EDITFIELD_GEOMETRY;
	}

	public void setEDITTYPE_EDITFIELD_GEOMETRY(
			Edittype_Editfield_Type value) {
		this.edittype_EDITFIELD_GEOMETRY = value;
	}

	/**
	 * Edittype_Editfield for Attribute Data
	 * 
	 */
	public Edittype_Editfield_Type getEDITTYPE_EDITFIELD_ATTRIBUTES() {
		return edittype_EDITFIELD_ATTRIBUTES;
	}

	public void setEDITTYPE_EDITFIELD_ATTRIBUTES(
			Edittype_Editfield_Type value) {
		this.edittype_EDITFIELD_ATTRIBUTES = value;
	}

	/**
	 * Edittype_Editfield for Delete Data
	 * 
	 */
	public Edittype_Editfield_Type getEDITTYPE_EDITFIELD_DELETE() {
		return edittype_EDITFIELD_DELETE;
	}

	public void setEDITTYPE_EDITFIELD_DELETE(Edittype_Editfield_Type value) {
		this.edittype_EDITFIELD_DELETE = value;
	}

	// Callers must handle null, because the attribute is optional.
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
