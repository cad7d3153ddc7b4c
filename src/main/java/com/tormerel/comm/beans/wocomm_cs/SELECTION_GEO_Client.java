/*
 * Describes a geometry-based selection: the geometry in plain and lat/lon forms as child elements,
 * written in that order per propOrder, plus the layer id, multilayer flag and selection type as
 * attributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SELECTION_GEO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selection_geo_client", propOrder = {"geometry", "geometry_LATLON"})
@XmlRootElement(name = "SELECTION_GEO")
public class SELECTION_GEO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	// A null value omits GEOMETRY_LATLON, so a bean holding only the plain geometry still
	// marshals.
	@XmlElement(name = "GEOMETRY_LATLON")
	protected GEOMETRY_LATLON geometry_LATLON;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	// Stays a wrapper so an unset flag is left out when marshalling, while the getter still
	// reports it as false.
	@XmlAttribute(name = "multilayer_select")
	protected Boolean multilayer_Select;
	@XmlAttribute(name = "selection_type")
	protected Selection_Type_List selection_Type;

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public GEOMETRY_LATLON getGEOMETRY_LATLON() {
		return geometry_LATLON;
	}

	public void setGEOMETRY_LATLON(GEOMETRY_LATLON value) {
		this.geometry_LATLON = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMultilayer_Select() {
		// The null check comes first, so a missing multilayer_select attribute yields false
		// instead of a NullPointerException from unboxing; the result is true only when the value
		// is Boolean.TRUE.
		return multilayer_Select != null && multilayer_Select;
	}

	public void setMultilayer_Select(Boolean value) {
		this.multilayer_Select = value;
	}

	public Selection_Type_List getSelection_Type() {
		return selection_Type;
	}

	public void setSelection_Type(Selection_Type_List value) {
		this.selection_Type = value;
	}
}
