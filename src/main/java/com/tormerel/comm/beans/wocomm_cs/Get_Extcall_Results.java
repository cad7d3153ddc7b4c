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
@XmlType(name = "get_extcall_results", propOrder = {"gp_TOOL_EXTCALLS", "filter_EXTCALLS", "geometry", "query_EXTCALLS"})
public class Get_Extcall_Results extends Request_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Gp_Tool_Extcall")
	protected List<Gp_Tool_Extcall> gp_TOOL_EXTCALLS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Gp_Tool_Extcall> getGP_TOOL_EXTCALLS() {
		if (gp_TOOL_EXTCALLS == null) {
			gp_TOOL_EXTCALLS = new ArrayList<>();
		}
		return this.gp_TOOL_EXTCALLS;
	}

	@XmlElement(name = "Filter_Extcall")
	protected List<Filter_Extcall> filter_EXTCALLS;
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	@XmlElement(name = "Query_Extcall")
	protected List<Query_Extcall> query_EXTCALLS;
	@XmlAttribute(name = "selection_type")
	protected Selection_Type_List selection_Type;
	@XmlAttribute(name = "separator")
	protected String separator;
	@XmlAttribute(name = "bufferdistance")
	protected Double bufferdistance;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Filter_Extcall> getFILTER_EXTCALLS() {
		if (filter_EXTCALLS == null) {
			filter_EXTCALLS = new ArrayList<>();
		}
		return this.filter_EXTCALLS;
	}

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Query_Extcall> getQUERY_EXTCALLS() {
		if (query_EXTCALLS == null) {
			query_EXTCALLS = new ArrayList<>();
		}
		return this.query_EXTCALLS;
	}

	public Selection_Type_List getSelection_Type() {
		return selection_Type;
	}

	/**
	 * The separator of the values of one parameter; ";" when none is sent (the URL call interface's
	 * default separator).
	 */
	public String getSeparator() {
		return separator == null ? ";" : separator;
	}

	public void setSeparator(String value) {
		this.separator = value;
	}

	public void setSelection_Type(Selection_Type_List value) {
		this.selection_Type = value;
	}

	public Double getBufferdistance() {
		return bufferdistance;
	}

	public void setBufferdistance(Double value) {
		this.bufferdistance = value;
	}
}
