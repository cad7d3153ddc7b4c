/*
 * Binds one CUSTOMTOOL_IDENTIFY_QUERYRESULT element, which points at a query result through
 * ref_queryresult and carries a RowID. It is the entry type of the list held by
 * CUSTOMTOOL_LEVEL_IDENTIFY_Config.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A named type, unlike the anonymous types of most sibling configs, so a schema can reference it
 * by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customtool_identify_queryresult")
@XmlRootElement(name = "CUSTOMTOOL_IDENTIFY_QUERYRESULT")
public class CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Required in the mapping but unchecked by the getter; the untyped Object passes through
	 * AnySimpleTypeAdapter.
	 */
	@XmlAttribute(name = "ref_queryresult", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Queryresult;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Ruft den Wert der ref_Queryresult-Eigenschaft ab.
	 */
	public Object getRef_Queryresult() {
		return ref_Queryresult;
	}

	/**
	 * Legt den Wert der ref_Queryresult-Eigenschaft fest.
	 */
	public void setRef_Queryresult(Object value) {
		this.ref_Queryresult = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
