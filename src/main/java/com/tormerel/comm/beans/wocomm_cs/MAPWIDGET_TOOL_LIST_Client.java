/*
 * Holds seventeen optional Tool_State_Item children under the MAPWIDGET_TOOL_LIST root. JAXB binds
 * the fields directly and writes the children in the alphabetical order given by propOrder,
 * whatever order the accessors appear in. Getters hand out the stored objects and setters store
 * the given ones, with no copies or checks.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MAPWIDGET_TOOL_LIST} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapwidget_tool_list_client", propOrder = {"tool_ADD_REMOVE", "tool_BUFFER", "tool_CLICK_INFO", "tool_CUSTOM_TOOL", "tool_EDIT_CREATE", "tool_EDIT_UPDATE", "tool_FTS", "tool_GEOLOCATION", "tool_IDENTIFY", "tool_IDENTIFY_LAYER", "tool_MAPTIP", "tool_MEASURE_DISTANCE", "tool_MULTILAYER_BUFFER_SELECT", "tool_NAVIGATION", "tool_RASTERPLAN", "tool_SELECT_AREA", "tool_SELECT_LINE"})
@XmlRootElement(name = "MAPWIDGET_TOOL_LIST")
public class MAPWIDGET_TOOL_LIST_Client implements Serializable {

	// Fixed serialization version; changing it makes instances serialized under the old value fail
	// to deserialize.
	private static final long serialVersionUID = 1L;

	// No tool element is marked required: a null field writes no element, and a tool missing from
	// the XML leaves its field null after unmarshalling, so getter results need a null check.
	@XmlElement(name = "TOOL_ADD_REMOVE")
	protected Tool_State_Item tool_ADD_REMOVE;
	@XmlElement(name = "TOOL_BUFFER")
	protected Tool_State_Item tool_BUFFER;
	@XmlElement(name = "TOOL_CLICK_INFO")
	protected Tool_State_Item tool_CLICK_INFO;
	@XmlElement(name = "TOOL_CUSTOM_TOOL")
	protected Tool_State_Item tool_CUSTOM_TOOL;
	@XmlElement(name = "TOOL_EDIT_CREATE")
	protected Tool_State_Item tool_EDIT_CREATE;
	@XmlElement(name = "TOOL_EDIT_UPDATE")
	protected Tool_State_Item tool_EDIT_UPDATE;
	@XmlElement(name = "TOOL_FTS")
	protected Tool_State_Item tool_FTS;
	@XmlElement(name = "TOOL_GEOLOCATION")
	protected Tool_State_Item tool_GEOLOCATION;
	@XmlElement(name = "TOOL_IDENTIFY")
	protected Tool_State_Item tool_IDENTIFY;
	@XmlElement(name = "TOOL_IDENTIFY_LAYER")
	protected Tool_State_Item tool_IDENTIFY_LAYER;
	@XmlElement(name = "TOOL_MAPTIP")
	protected Tool_State_Item tool_MAPTIP;
	@XmlElement(name = "TOOL_MEASURE_DISTANCE")
	protected Tool_State_Item tool_MEASURE_DISTANCE;
	@XmlElement(name = "TOOL_MULTILAYER_BUFFER_SELECT")
	protected Tool_State_Item tool_MULTILAYER_BUFFER_SELECT;
	@XmlElement(name = "TOOL_NAVIGATION")
	protected Tool_State_Item tool_NAVIGATION;
	@XmlElement(name = "TOOL_RASTERPLAN")
	protected Tool_State_Item tool_RASTERPLAN;
	@XmlElement(name = "TOOL_SELECT_AREA")
	protected Tool_State_Item tool_SELECT_AREA;
	@XmlElement(name = "TOOL_SELECT_LINE")
	protected Tool_State_Item tool_SELECT_LINE;

	// Returns the stored object, not a copy, so changes made through it show up in the next
	// marshal.
	public Tool_State_Item getTOOL_ADD_REMOVE() {
		return tool_ADD_REMOVE;
	}

	// Passing null drops TOOL_ADD_REMOVE from the output; the same holds for every setter in this
	// class.
	public void setTOOL_ADD_REMOVE(Tool_State_Item value) {
		this.tool_ADD_REMOVE = value;
	}

	public Tool_State_Item getTOOL_BUFFER() {
		return tool_BUFFER;
	}

	public void setTOOL_BUFFER(Tool_State_Item value) {
		this.tool_BUFFER = value;
	}

	// Returns null when TOOL_CLICK_INFO was absent from the parsed XML.
	public Tool_State_Item getTOOL_CLICK_INFO() {
		return tool_CLICK_INFO;
	}

	public Tool_State_Item getTOOL_CUSTOM_TOOL() {
		return tool_CUSTOM_TOOL;
	}

	public void setTOOL_CUSTOM_TOOL(Tool_State_Item value) {
		this.tool_CUSTOM_TOOL = value;
	}

	public Tool_State_Item getTOOL_EDIT_CREATE() {
		return tool_EDIT_CREATE;
	}

	public void setTOOL_EDIT_CREATE(Tool_State_Item value) {
		this.tool_EDIT_CREATE = value;
	}

	public Tool_State_Item getTOOL_EDIT_UPDATE() {
		return tool_EDIT_UPDATE;
	}

	public void setTOOL_EDIT_UPDATE(Tool_State_Item value) {
		this.tool_EDIT_UPDATE = value;
	}

	public Tool_State_Item getTOOL_FTS() {
		return tool_FTS;
	}

	public Tool_State_Item getTOOL_GEOLOCATION() {
		return tool_GEOLOCATION;
	}

	public void setTOOL_GEOLOCATION(Tool_State_Item value) {
		this.tool_GEOLOCATION = value;
	}

	public Tool_State_Item getTOOL_IDENTIFY() {
		return tool_IDENTIFY;
	}

	public void setTOOL_IDENTIFY(Tool_State_Item value) {
		this.tool_IDENTIFY = value;
	}

	public Tool_State_Item getTOOL_IDENTIFY_LAYER() {
		return tool_IDENTIFY_LAYER;
	}

	public void setTOOL_IDENTIFY_LAYER(Tool_State_Item value) {
		this.tool_IDENTIFY_LAYER = value;
	}

	public Tool_State_Item getTOOL_MAPTIP() {
		return tool_MAPTIP;
	}

	public void setTOOL_MAPTIP(Tool_State_Item value) {
		this.tool_MAPTIP = value;
	}

	public Tool_State_Item getTOOL_MEASURE_DISTANCE() {
		return tool_MEASURE_DISTANCE;
	}

	public void setTOOL_MEASURE_DISTANCE(Tool_State_Item value) {
		this.tool_MEASURE_DISTANCE = value;
	}

	public Tool_State_Item getTOOL_MULTILAYER_BUFFER_SELECT() {
		return tool_MULTILAYER_BUFFER_SELECT;
	}

	public Tool_State_Item getTOOL_NAVIGATION() {
		return tool_NAVIGATION;
	}

	public Tool_State_Item getTOOL_RASTERPLAN() {
		return tool_RASTERPLAN;
	}

	public Tool_State_Item getTOOL_SELECT_AREA() {
		return tool_SELECT_AREA;
	}

	public void setTOOL_SELECT_AREA(Tool_State_Item value) {
		this.tool_SELECT_AREA = value;
	}

	// TOOL_SELECT_LINE is the last entry in propOrder, so whenever it is set it is the final child
	// written.
	public Tool_State_Item getTOOL_SELECT_LINE() {
		return tool_SELECT_LINE;
	}

	public void setTOOL_SELECT_LINE(Tool_State_Item value) {
		this.tool_SELECT_LINE = value;
	}

	// Setter placement has no effect on the XML: propOrder puts TOOL_FTS after TOOL_EDIT_UPDATE
	// and before TOOL_GEOLOCATION.
	public void setTOOL_FTS(Tool_State_Item value) {
		this.tool_FTS = value;
	}

	// Likewise TOOL_MULTILAYER_BUFFER_SELECT is written between TOOL_MEASURE_DISTANCE and
	// TOOL_NAVIGATION.
	public void setTOOL_MULTILAYER_BUFFER_SELECT(Tool_State_Item value) {
		this.tool_MULTILAYER_BUFFER_SELECT = value;
	}

	// TOOL_RASTERPLAN is written after TOOL_NAVIGATION and before TOOL_SELECT_AREA.
	public void setTOOL_RASTERPLAN(Tool_State_Item value) {
		this.tool_RASTERPLAN = value;
	}
}
