/*
 * Builds the tool configuration as a TOOL_LIST element. It has four attributes and nineteen
 * optional child elements, one per tool type, each holding a single instance. Callers create each
 * tool bean, fill it, and attach it with the matching setter. Marshalling then writes the children
 * in the order fixed by propOrder. Four values can be read back: default_tool_id and the
 * geoprocessing group, web-integration group and nettrace-operations children.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_LIST} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_list_client", propOrder = {"tool_COORDSEARCH", "tool_COPYRIGHTINFO", "tool_EDIT", "tool_GEOLOCATION", "tool_GROUP_GEOPROCESSING", "tool_GROUP_WEB_INTEGRATION", "tool_HELP", "tool_IDENTIFY_LAYER", "tool_IDENTIFY_MAPTIP", "tool_LANGUAGE", "tool_MAGNIFY", "tool_MARKUP", "tool_MEASURE_ARCLENGTH", "tool_MEASURE_CONCENTRIC", "tool_MEASURE_PERPENDICULAR", "tool_NETTRACE_OPERATIONS", "tool_PASSWORDCHANGE", "tool_PRINT", "tool_SELECT_LINE"})
@XmlRootElement(name = "TOOL_LIST")
public class TOOL_LIST_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// Nothing here links this value to default_tool_id or checks it against the tools present.
	// Both are written independently.
	@XmlAttribute(name = "configured_default_tool_id")
	protected String configured_Default_Tool_Id;
	// This is the only attribute with a getter, which returns null until a value is set or
	// unmarshalled.
	@XmlAttribute(name = "default_tool_id")
	protected String default_Tool_Id;
	// This is written verbatim. Nothing here parses it or compares it with the child elements that
	// are set.
	@XmlAttribute(name = "list")
	protected String list;
	// The strings in propOrder must match these field names exactly. Renaming a child field
	// without updating that list makes JAXB reject the class when the context is built. Any child
	// left null is simply not written.
	@XmlElement(name = "TOOL_COORDSEARCH")
	protected TOOL_COORDSEARCH_Client tool_COORDSEARCH;
	@XmlElement(name = "TOOL_COPYRIGHTINFO")
	protected TOOL_COPYRIGHTINFO_Client tool_COPYRIGHTINFO;
	@XmlElement(name = "TOOL_EDIT")
	protected TOOL_EDIT_Client tool_EDIT;
	@XmlElement(name = "TOOL_GEOLOCATION")
	protected TOOL_GEOLOCATION_Client tool_GEOLOCATION;
	// The two group children hold their tools in lists, unlike the other children, which are
	// single beans.
	@XmlElement(name = "TOOL_GROUP_GEOPROCESSING")
	protected TOOL_GROUP_GEOPROCESSING_Client tool_GROUP_GEOPROCESSING;
	@XmlElement(name = "TOOL_GROUP_WEB_INTEGRATION")
	protected TOOL_GROUP_WEB_INTEGRATION_Client tool_GROUP_WEB_INTEGRATION;
	@XmlElement(name = "TOOL_HELP")
	protected TOOL_HELP_Client tool_HELP;
	@XmlElement(name = "TOOL_IDENTIFY_LAYER")
	protected TOOL_IDENTIFY_LAYER_Client tool_IDENTIFY_LAYER;
	@XmlElement(name = "TOOL_IDENTIFY_MAPTIP")
	protected TOOL_IDENTIFY_MAPTIP_Client tool_IDENTIFY_MAPTIP;
	@XmlElement(name = "TOOL_LANGUAGE")
	protected TOOL_LANGUAGE_Client tool_LANGUAGE;
	@XmlElement(name = "TOOL_MAGNIFY")
	protected TOOL_MAGNIFY_Client tool_MAGNIFY;
	@XmlElement(name = "TOOL_MARKUP")
	protected TOOL_MARKUP_Client tool_MARKUP;
	@XmlElement(name = "TOOL_MEASURE_ARCLENGTH")
	protected TOOL_MEASURE_ARCLENGTH_Client tool_MEASURE_ARCLENGTH;
	@XmlElement(name = "TOOL_MEASURE_CONCENTRIC")
	protected TOOL_MEASURE_CONCENTRIC_Client tool_MEASURE_CONCENTRIC;
	@XmlElement(name = "TOOL_MEASURE_PERPENDICULAR")
	protected TOOL_MEASURE_PERPENDICULAR_Client tool_MEASURE_PERPENDICULAR;
	@XmlElement(name = "TOOL_NETTRACE_OPERATIONS")
	protected TOOL_NETTRACE_OPERATIONS_Client tool_NETTRACE_OPERATIONS;
	@XmlElement(name = "TOOL_PASSWORDCHANGE")
	protected TOOL_PASSWORDCHANGE_Client tool_PASSWORDCHANGE;
	@XmlElement(name = "TOOL_PRINT")
	protected TOOL_PRINT_Client tool_PRINT;
	@XmlElement(name = "TOOL_SELECT_LINE")
	protected TOOL_SELECT_LINE_Client tool_SELECT_LINE;
	// Although this field is declared last, it is an attribute, so it stays out of propOrder and
	// does not affect child order.
	@XmlAttribute(name = "use_filter")
	protected Boolean use_Filter;

	public void setConfigured_Default_Tool_Id(String value) {
		this.configured_Default_Tool_Id = value;
	}

	public String getDefault_Tool_Id() {
		return default_Tool_Id;
	}

	public void setDefault_Tool_Id(String value) {
		this.default_Tool_Id = value;
	}

	public void setList(String value) {
		this.list = value;
	}

	// Each setter replaces the whole child. Passing null removes that element from the next
	// marshal.
	public void setTOOL_COORDSEARCH(TOOL_COORDSEARCH_Client value) {
		this.tool_COORDSEARCH = value;
	}

	public void setTOOL_COPYRIGHTINFO(TOOL_COPYRIGHTINFO_Client value) {
		this.tool_COPYRIGHTINFO = value;
	}

	public void setTOOL_EDIT(TOOL_EDIT_Client value) {
		this.tool_EDIT = value;
	}

	public void setTOOL_GEOLOCATION(TOOL_GEOLOCATION_Client value) {
		this.tool_GEOLOCATION = value;
	}

	// This returns null unless a group was set. A chain such as
	// getTOOL_GROUP_GEOPROCESSING().getTOOL_GEOPROCESSINGS().add(x) on a fresh list throws
	// NullPointerException, so setTOOL_GROUP_GEOPROCESSING must be called first.
	public TOOL_GROUP_GEOPROCESSING_Client getTOOL_GROUP_GEOPROCESSING() {
		return tool_GROUP_GEOPROCESSING;
	}

	public void setTOOL_GROUP_GEOPROCESSING(TOOL_GROUP_GEOPROCESSING_Client value) {
		this.tool_GROUP_GEOPROCESSING = value;
	}

	// The same precondition applies: set a TOOL_GROUP_WEB_INTEGRATION_Client before adding to its
	// list through this getter.
	public TOOL_GROUP_WEB_INTEGRATION_Client getTOOL_GROUP_WEB_INTEGRATION() {
		return tool_GROUP_WEB_INTEGRATION;
	}

	public void setTOOL_GROUP_WEB_INTEGRATION(TOOL_GROUP_WEB_INTEGRATION_Client value) {
		this.tool_GROUP_WEB_INTEGRATION = value;
	}

	public void setTOOL_HELP(TOOL_HELP_Client value) {
		this.tool_HELP = value;
	}

	public void setTOOL_IDENTIFY_LAYER(TOOL_IDENTIFY_LAYER_Client value) {
		this.tool_IDENTIFY_LAYER = value;
	}

	public void setTOOL_IDENTIFY_MAPTIP(TOOL_IDENTIFY_MAPTIP_Client value) {
		this.tool_IDENTIFY_MAPTIP = value;
	}

	public void setTOOL_LANGUAGE(TOOL_LANGUAGE_Client value) {
		this.tool_LANGUAGE = value;
	}

	public void setTOOL_MAGNIFY(TOOL_MAGNIFY_Client value) {
		this.tool_MAGNIFY = value;
	}

	public void setTOOL_MARKUP(TOOL_MARKUP_Client value) {
		this.tool_MARKUP = value;
	}

	public void setTOOL_MEASURE_ARCLENGTH(TOOL_MEASURE_ARCLENGTH_Client value) {
		this.tool_MEASURE_ARCLENGTH = value;
	}

	public void setTOOL_MEASURE_CONCENTRIC(TOOL_MEASURE_CONCENTRIC_Client value) {
		this.tool_MEASURE_CONCENTRIC = value;
	}

	public void setTOOL_MEASURE_PERPENDICULAR(TOOL_MEASURE_PERPENDICULAR_Client value) {
		this.tool_MEASURE_PERPENDICULAR = value;
	}

	// This returns the child as stored, or null if it was never set. Callers must check for null
	// before reading its lists.
	public TOOL_NETTRACE_OPERATIONS_Client getTOOL_NETTRACE_OPERATIONS() {
		return tool_NETTRACE_OPERATIONS;
	}

	public void setTOOL_NETTRACE_OPERATIONS(TOOL_NETTRACE_OPERATIONS_Client value) {
		this.tool_NETTRACE_OPERATIONS = value;
	}

	public void setTOOL_PASSWORDCHANGE(TOOL_PASSWORDCHANGE_Client value) {
		this.tool_PASSWORDCHANGE = value;
	}

	public void setTOOL_PRINT(TOOL_PRINT_Client value) {
		this.tool_PRINT = value;
	}

	public void setTOOL_SELECT_LINE(TOOL_SELECT_LINE_Client value) {
		this.tool_SELECT_LINE = value;
	}

	public void setUse_Filter(Boolean value) {
		this.use_Filter = value;
	}
}
