/*
 * Describes an external call id together with its type, map views, distance and result limits,
 * visibility flags and gp parameter traits, all as XML attributes. The class nests itself:
 * EXTCALLID_DETAILS holds child Extcallid_Info entries and extcallid_buffer holds one more. A
 * single element can therefore carry a tree of related ids. Boolean, Double and Long fields stay
 * null when an attribute is absent, and the is-accessors return that null unchanged.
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
@XmlType(name = "extcallid_info", propOrder = {"extcallid_DETAILS", "extcallid_Buffer"})
public class Extcallid_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	// These entries form a tree of any depth. Code that walks it recursively ends where a list is
	// empty and the buffer is null.
	@XmlElement(name = "EXTCALLID_DETAILS")
	protected List<Extcallid_Info> extcallid_DETAILS;
	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlAttribute(name = "extcallid_basemapview")
	protected String extcallid_Basemapview;
	// A single nested instance of this same class, emitted after the details list as propOrder
	// requires. Null means no buffer element.
	@XmlElement(name = "extcallid_buffer")
	protected Extcallid_Info extcallid_Buffer;
	@XmlAttribute(name = "extcallid_filtered")
	protected Boolean extcallid_Filtered;
	@XmlAttribute(name = "extcallid_hidden")
	protected Boolean extcallid_Hidden;
	@XmlAttribute(name = "extcallid_mapview")
	protected String extcallid_Mapview;
	@XmlAttribute(name = "extcallid_max_distance")
	protected Double extcallid_Max_Distance;
	@XmlAttribute(name = "extcallid_result_count")
	protected Long extcallid_Result_Count;
	@XmlAttribute(name = "extcallid_route")
	protected Boolean extcallid_Route;
	// Set from the @XmlEnumValue literal of Extcallid_Type_List, so the attribute text "gp param"
	// becomes GP___PARAM.
	@XmlAttribute(name = "extcallid_type")
	protected Extcallid_Type_List extcallid_Type;
	@XmlAttribute(name = "gp_param_direction")
	protected String gp_Param_Direction;
	@XmlAttribute(name = "gp_param_mandatory")
	protected Boolean gp_Param_Mandatory;
	@XmlAttribute(name = "gp_param_type")
	protected Gp_Param_Type_List gp_Param_Type;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Extcallid_Info> getEXTCALLID_DETAILS() {
		if (extcallid_DETAILS == null) {
			extcallid_DETAILS = new ArrayList<>();
		}
		return this.extcallid_DETAILS;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	public String getExtcallid_Basemapview() {
		return extcallid_Basemapview;
	}

	public Extcallid_Info getExtcallid_Buffer() {
		return extcallid_Buffer;
	}

	public void setExtcallid_Buffer(Extcallid_Info value) {
		this.extcallid_Buffer = value;
	}

	// Returns the boxed Boolean itself, so callers must handle null before unboxing. The same
	// holds for isExtcallid_Hidden, isExtcallid_Route and isGp_Param_Mandatory.
	public Boolean isExtcallid_Filtered() {
		return extcallid_Filtered;
	}

	public void setExtcallid_Filtered(Boolean value) {
		this.extcallid_Filtered = value;
	}

	public Boolean isExtcallid_Hidden() {
		return extcallid_Hidden;
	}

	public void setExtcallid_Hidden(Boolean value) {
		this.extcallid_Hidden = value;
	}

	public String getExtcallid_Mapview() {
		return extcallid_Mapview;
	}

	public void setExtcallid_Mapview(String value) {
		this.extcallid_Mapview = value;
	}

	// Null when the attribute is absent, so a caller doing arithmetic must check for null first.
	public Double getExtcallid_Max_Distance() {
		return extcallid_Max_Distance;
	}

	public void setExtcallid_Max_Distance(Double value) {
		this.extcallid_Max_Distance = value;
	}

	public Long getExtcallid_Result_Count() {
		return extcallid_Result_Count;
	}

	public void setExtcallid_Result_Count(Long value) {
		this.extcallid_Result_Count = value;
	}

	public Boolean isExtcallid_Route() {
		return extcallid_Route;
	}

	public void setExtcallid_Route(Boolean value) {
		this.extcallid_Route = value;
	}

	public Extcallid_Type_List getExtcallid_Type() {
		return extcallid_Type;
	}

	public void setExtcallid_Type(Extcallid_Type_List value) {
		this.extcallid_Type = value;
	}

	public String getGp_Param_Direction() {
		return gp_Param_Direction;
	}

	public void setGp_Param_Direction(String value) {
		this.gp_Param_Direction = value;
	}

	public Boolean isGp_Param_Mandatory() {
		return gp_Param_Mandatory;
	}

	public void setGp_Param_Mandatory(Boolean value) {
		this.gp_Param_Mandatory = value;
	}

	public Gp_Param_Type_List getGp_Param_Type() {
		return gp_Param_Type;
	}

	// This setter sits apart from its getter but writes the same field that
	// getExtcallid_Basemapview reads.
	public void setExtcallid_Basemapview(String value) {
		this.extcallid_Basemapview = value;
	}

	public void setGp_Param_Type(Gp_Param_Type_List value) {
		this.gp_Param_Type = value;
	}
}
