/*
 * Binds a TOOL_BUTTON element that carries only attributes: a tool-base reference and a RowID,
 * each stored as read and left null when absent.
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
 * 
 * TOOL Button - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TOOL_BUTTON")
public class TOOL_BUTTON_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Typed as Object through AnySimpleTypeAdapter and anySimpleType, so the getter returns
	 * whatever value the adapter produced. Callers must check the runtime type before they use it.
	 */
	@XmlAttribute(name = "ref_tool_base")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Tool_Base;

	/**
	 * A public static final constant shared by every instance. It has no setter and cannot vary
	 * from one button to another.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the ref_Tool_Base property.
	 * 
	 */
	public Object getRef_Tool_Base() {
		return ref_Tool_Base;
	}

	/**
	 * Sets the value of the ref_Tool_Base property.
	 * 
	 */
	public void setRef_Tool_Base(Object value) {
		this.ref_Tool_Base = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
