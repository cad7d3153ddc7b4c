/*
 * Describes one editable layer: its name, geometry type, whether attributes and geometry may be
 * edited, a snap profile and tolerance, and two string lists naming edit fields and result fields.
 * The scalars have getter and setter pairs, while the two lists are created lazily by their
 * getters and filled in place. Following propOrder, edit fields are written before result fields.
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
@XmlType(name = "editlayer_info", propOrder = {"edit_Fields", "result_Fields"})
public class Editlayer_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "attribute_edit_allowed")
	protected Boolean attribute_Edit_Allowed;
	// Each string becomes its own edit_fields element; an empty or null list writes none.
	@XmlElement(name = "edit_fields")
	protected List<String> edit_Fields;
	@XmlAttribute(name = "geometry_edit_allowed")
	protected Boolean geometry_Edit_Allowed;
	@XmlAttribute(name = "geometry_type")
	protected String geometry_Type;
	@XmlAttribute(name = "layername")
	protected String layername;
	@XmlElement(name = "result_fields")
	protected List<String> result_Fields;
	@XmlAttribute(name = "snap_profile_id")
	protected String snap_Profile_Id;
	// Boxed Double that getSnap_Tolerance_Geo returns as stored, with no unit conversion here.
	@XmlAttribute(name = "snap_tolerance_geo")
	protected Double snap_Tolerance_Geo;

	// Returns null when unset, so a caller that treats the Boolean as a primitive must handle that
	// case.
	public Boolean isAttribute_Edit_Allowed() {
		return attribute_Edit_Allowed;
	}

	public void setAttribute_Edit_Allowed(Boolean value) {
		this.attribute_Edit_Allowed = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getEdit_Fields() {
		if (edit_Fields == null) {
			edit_Fields = new ArrayList<>();
		}
		return this.edit_Fields;
	}

	public Boolean isGeometry_Edit_Allowed() {
		return geometry_Edit_Allowed;
	}

	public void setGeometry_Edit_Allowed(Boolean value) {
		this.geometry_Edit_Allowed = value;
	}

	public String getGeometry_Type() {
		return geometry_Type;
	}

	public String getLayername() {
		return layername;
	}

	public void setLayername(String value) {
		this.layername = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getResult_Fields() {
		// Same lazy creation as getEdit_Fields; the two lists are separate, and nothing stops them
		// from holding the same field name.
		if (result_Fields == null) {
			result_Fields = new ArrayList<>();
		}
		return this.result_Fields;
	}

	public String getSnap_Profile_Id() {
		return snap_Profile_Id;
	}

	public void setSnap_Profile_Id(String value) {
		this.snap_Profile_Id = value;
	}

	public Double getSnap_Tolerance_Geo() {
		return snap_Tolerance_Geo;
	}

	public void setGeometry_Type(String value) {
		this.geometry_Type = value;
	}

	public void setSnap_Tolerance_Geo(Double value) {
		this.snap_Tolerance_Geo = value;
	}
}
