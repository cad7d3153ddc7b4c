/*
 * Carries one external edit request as JAXB-bound fields. The attributes are action, keyfield and
 * keyvalue. The child elements hold scale, extcall results, new geometry, parameters and
 * selection. It extends Request, so it can go wherever a Request is expected. Under field access
 * JAXB reads and writes the fields directly, so the accessors serve Java callers only.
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

/**
 * propOrder lists field names, not element names. Renaming a field without updating this list
 * makes building the JAXB context fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extedit", propOrder = {"centerpoint_SCALE", "get_EXTCALL_RESULTS", "new_Geometry", "parameters", "selection"})
public class ExtEdit extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "action")
	protected String action;
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlElement(name = "GET_EXTCALL_RESULTS")
	protected GET_EXTCALL_RESULTS_Client get_EXTCALL_RESULTS;
	@XmlAttribute(name = "keyfield")
	protected String keyfield;
	@XmlAttribute(name = "keyvalue")
	protected String keyvalue;
	@XmlElement(name = "new_geometry")
	protected GEOMETRY new_Geometry;
	// Repeated PARAMETER elements map to list entries in document order. There is no setter, so
	// callers change the list returned by getPARAMETERS.
	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getAction() {
		return action;
	}

	public void setAction(String value) {
		this.action = value;
	}

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public GET_EXTCALL_RESULTS_Client getGET_EXTCALL_RESULTS() {
		return get_EXTCALL_RESULTS;
	}

	public void setGET_EXTCALL_RESULTS(GET_EXTCALL_RESULTS_Client value) {
		this.get_EXTCALL_RESULTS = value;
	}

	public String getKeyfield() {
		return keyfield;
	}

	public void setKeyfield(String value) {
		this.keyfield = value;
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

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
