/*
 * Holds one edit step. Action, key value and parameter postfix are XML attributes; new geometry
 * and PARAMETER entries are child elements written in propOrder order. ExtEditForRest gathers
 * several of these in its ExtEditAction list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exteditaction", propOrder = {"new_Geometry", "parameters"})
public class ExtEditAction implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "action")
	protected String action;
	@XmlAttribute(name = "keyvalue")
	protected String keyvalue;
	@XmlElement(name = "new_geometry")
	protected GEOMETRY new_Geometry;
	// No setter exists. Parameters are added through the list from getPARAMETERS, which starts
	// empty rather than null.
	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;
	@XmlAttribute(name = "parampostfix")
	protected String parampostfix;

	public String getAction() {
		return action;
	}

	public void setAction(String value) {
		this.action = value;
	}

	public String getKeyvalue() {
		return keyvalue;
	}

	public void setKeyvalue(String value) {
		this.keyvalue = value;
	}

	public GEOMETRY getNew_Geometry() {
		return new_Geometry;
	}

	public void setNew_Geometry(GEOMETRY value) {
		this.new_Geometry = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PARAMETER_Client> getPARAMETERS() {
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return this.parameters;
	}

	// The accessors are named ParamPostfix, while the field and XML attribute are parampostfix.
	// Under field access JAXB uses the field, not these methods.
	public String getParamPostfix() {
		return parampostfix;
	}

	public void setParamPostfix(String value) {
		this.parampostfix = value;
	}
}
