/*
 * Bundles a REST edit request. The edit layer id, key field and skip-checks flag are attributes.
 * ExtEditAction entries, result fields, selection, scale and extcall results are child elements.
 * Several edit actions travel in one request, each with its own key value and parameters. The
 * scale and extcall-result fields have setters but no getters in this class.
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
@XmlType(name = "exteditforrest", propOrder = {"centerpoint_SCALE", "exteditactions", "get_EXTCALL_RESULTS", "resultfields", "selection"})
public class ExtEditForRest implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "editlayerid")
	protected String editlayerid;
	// Each ExtEditAction element becomes one list entry in document order. The element name keeps
	// the capitalised class name.
	@XmlElement(name = "ExtEditAction")
	protected List<ExtEditAction> exteditactions;
	@XmlElement(name = "GET_EXTCALL_RESULTS")
	protected GET_EXTCALL_RESULTS_Client get_EXTCALL_RESULTS;
	@XmlAttribute(name = "keyfield")
	protected String keyfield;
	// Result keys are written as Json_Returnkey values under elements named resultfields, one per
	// entry.
	@XmlElement(name = "resultfields")
	protected List<Json_Returnkey> resultfields;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	// Kept as Boolean so an unset flag stays null and the attribute is not written at all.
	@XmlAttribute(name = "skipchecks")
	protected Boolean skipchecks;

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getEditLayerId() {
		return editlayerid;
	}

	public void setEditLayerId(String value) {
		this.editlayerid = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<ExtEditAction> getExtEditActions() {
		if (exteditactions == null) {
			exteditactions = new ArrayList<>();
		}
		return this.exteditactions;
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

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Json_Returnkey> getResultfields() {
		if (resultfields == null) {
			resultfields = new ArrayList<>();
		}
		return this.resultfields;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isSkipChecks() {
		// The null test must come first, because unboxing a null Boolean throws
		// NullPointerException.
		return skipchecks != null && skipchecks;
	}

	public void setSkipChecks(Boolean value) {
		this.skipchecks = value;
	}
}
