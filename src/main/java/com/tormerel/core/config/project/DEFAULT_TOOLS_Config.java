package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so the getters and setters below play no part in reading or
 * writing the XML; renaming a field changes nothing on the wire, but renaming the element name
 * does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "tool_PAN", "tool_ZOOMIN", "tool_ZOOMOUT", "tool_ZOOMLAST", "tool_ZOOMFULL", "tool_SELECT_RECTANGLE", "tool_SELECT_CLEAR", "tool_IDENTIFY_LAYER",
		"tool_MEASURE_POINT", "tool_MEASURE_LINE", "tool_MEASURE_AREA", "tool_MARKUP", "tool_PRINT", "tool_MAPEXPORT", "tool_FAVORITES", "tool_EMAILMAP", "tool_HELP" })
@XmlRootElement(name = "DEFAULT_TOOLS")
public class DEFAULT_TOOLS_Config extends ProjectConfigParameter implements Serializable{
	
	// All config classes in this package share this serialVersionUID, so changing the fields here
	// does not by itself break deserialization of previously serialized instances.
	private static final long serialVersionUID = 44441L;
	
	// Tools with no settings of their own share Tool_Base_Basic, while tools with extra options
	// have a dedicated _Config type; switching a field between the two changes which XML
	// attributes it accepts.
	@XmlElement(name = "TOOL_PAN")
	protected Tool_Base_Basic tool_PAN;
	
	@XmlElement(name = "TOOL_ZOOMIN")
	protected Tool_Base_Basic tool_ZOOMIN;
	
	@XmlElement(name = "TOOL_ZOOMOUT")
	protected Tool_Base_Basic tool_ZOOMOUT;
	
	// Zoom-last has its own config type, unlike the other zoom tools.
	@XmlElement(name = "TOOL_ZOOMLAST")
	protected TOOL_ZOOMLAST_Config tool_ZOOMLAST;
	
	@XmlElement(name = "TOOL_ZOOMFULL")
	protected Tool_Base_Basic tool_ZOOMFULL;
	
	// Rectangle selection has its own config type, while clearing the selection uses the basic
	// type.
	@XmlElement(name = "TOOL_SELECT_RECTANGLE")
	protected TOOL_SELECT_RECTANGLE_Config tool_SELECT_RECTANGLE;
	
	@XmlElement(name = "TOOL_SELECT_CLEAR")
	protected Tool_Base_Basic tool_SELECT_CLEAR;
	
	@XmlElement(name = "TOOL_IDENTIFY_LAYER")
	protected TOOL_IDENTIFY_LAYER_Config tool_IDENTIFY_LAYER;
	
	@XmlElement(name = "TOOL_MEASURE_POINT")
	protected TOOL_MEASURE_POINT_Config tool_MEASURE_POINT;
	
	@XmlElement(name = "TOOL_MEASURE_LINE")
	protected TOOL_MEASURE_LINE_Config tool_MEASURE_LINE;
	
	@XmlElement(name = "TOOL_MEASURE_AREA")
	protected TOOL_MEASURE_AREA_Config tool_MEASURE_AREA;
	
	@XmlElement(name = "TOOL_MARKUP")
	protected TOOL_MARKUP_Config tool_MARKUP;
	
	@XmlElement(name = "TOOL_PRINT")
	protected TOOL_PRINT_Config tool_PRINT;
	
	@XmlElement(name = "TOOL_MAPEXPORT")
	protected TOOL_MAPEXPORT_Config tool_MAPEXPORT;
	
	@XmlElement(name = "TOOL_FAVORITES")
	protected TOOL_FAVORITES_Config tool_FAVORITES;
	
	@XmlElement(name = "TOOL_EMAILMAP")
	protected TOOL_EMAILMAP_Config tool_EMAILMAP;
	
	@XmlElement(name = "TOOL_HELP")
	protected TOOL_HELP_Config tool_HELP;
	
	// RowID is an attribute rather than an element, so it stays out of propOrder; it is a boxed
	// Long and stays null when the attribute is missing.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the tOOLPAN property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public Tool_Base_Basic getTOOL_PAN() {
		// Returns null when TOOL_PAN was absent from the XML; callers must treat that as an
		// unconfigured tool.
		return tool_PAN;
	}

	/**
	 * Sets the value of the tOOLPAN property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public void setTOOL_PAN(Tool_Base_Basic value) {
		this.tool_PAN = value;
	}

	/**
	 * Gets the value of the tOOLZOOMIN property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public Tool_Base_Basic getTOOL_ZOOMIN() {
		return tool_ZOOMIN;
	}

	/**
	 * Sets the value of the tOOLZOOMIN property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public void setTOOL_ZOOMIN(Tool_Base_Basic value) {
		this.tool_ZOOMIN = value;
	}

	/**
	 * Gets the value of the tOOLZOOMOUT property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public Tool_Base_Basic getTOOL_ZOOMOUT() {
		return tool_ZOOMOUT;
	}

	/**
	 * Sets the value of the tOOLZOOMOUT property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public void setTOOL_ZOOMOUT(Tool_Base_Basic value) {
		this.tool_ZOOMOUT = value;
	}

	/**
	 * Gets the value of the tOOLZOOMLAST property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_ZOOMLAST_Config }
	 *     
	 */
	public TOOL_ZOOMLAST_Config getTOOL_ZOOMLAST() {
		// May be null; the type differs from the other zoom tools, so it cannot be handled through
		// Tool_Base_Basic.
		return tool_ZOOMLAST;
	}

	/**
	 * Sets the value of the tOOLZOOMLAST property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_ZOOMLAST_Config }
	 *     
	 */
	public void setTOOL_ZOOMLAST(TOOL_ZOOMLAST_Config value) {
		this.tool_ZOOMLAST = value;
	}

	/**
	 * Gets the value of the tOOLZOOMFULL property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public Tool_Base_Basic getTOOL_ZOOMFULL() {
		return tool_ZOOMFULL;
	}

	/**
	 * Sets the value of the tOOLZOOMFULL property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public void setTOOL_ZOOMFULL(Tool_Base_Basic value) {
		this.tool_ZOOMFULL = value;
	}

	/**
	 * Gets the value of the tOOLSELECTRECTANGLE property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_SELECT_RECTANGLE_Config }
	 *     
	 */
	public TOOL_SELECT_RECTANGLE_Config getTOOL_SELECT_RECTANGLE() {
		// May be null when the element was absent.
		return tool_SELECT_RECTANGLE;
	}

	/**
	 * Sets the value of the tOOLSELECTRECTANGLE property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_SELECT_RECTANGLE_Config }
	 *     
	 */
	public void setTOOL_SELECT_RECTANGLE(TOOL_SELECT_RECTANGLE_Config value) {
		this.tool_SELECT_RECTANGLE = value;
	}

	/**
	 * Gets the value of the tOOLSELECTCLEAR property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public Tool_Base_Basic getTOOL_SELECT_CLEAR() {
		return tool_SELECT_CLEAR;
	}

	/**
	 * Sets the value of the tOOLSELECTCLEAR property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Tool_Base_Basic }
	 *     
	 */
	public void setTOOL_SELECT_CLEAR(Tool_Base_Basic value) {
		this.tool_SELECT_CLEAR = value;
	}

	/**
	 * Gets the value of the tOOLIDENTIFYLAYER property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_IDENTIFY_LAYER_Config }
	 *     
	 */
	public TOOL_IDENTIFY_LAYER_Config getTOOL_IDENTIFY_LAYER() {
		// May be null when the element was absent.
		return tool_IDENTIFY_LAYER;
	}

	/**
	 * Sets the value of the tOOLIDENTIFYLAYER property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_IDENTIFY_LAYER_Config }
	 *     
	 */
	public void setTOOL_IDENTIFY_LAYER(TOOL_IDENTIFY_LAYER_Config value) {
		this.tool_IDENTIFY_LAYER = value;
	}

	/**
	 * Gets the value of the tOOLMEASUREPOINT property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_MEASURE_POINT_Config }
	 *     
	 */
	public TOOL_MEASURE_POINT_Config getTOOL_MEASURE_POINT() {
		return tool_MEASURE_POINT;
	}

	/**
	 * Sets the value of the tOOLMEASUREPOINT property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_MEASURE_POINT_Config }
	 *     
	 */
	public void setTOOL_MEASURE_POINT(TOOL_MEASURE_POINT_Config value) {
		this.tool_MEASURE_POINT = value;
	}

	/**
	 * Gets the value of the tOOLMEASURELINE property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_MEASURE_LINE_Config }
	 *     
	 */
	public TOOL_MEASURE_LINE_Config getTOOL_MEASURE_LINE() {
		return tool_MEASURE_LINE;
	}

	/**
	 * Sets the value of the tOOLMEASURELINE property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_MEASURE_LINE_Config }
	 *     
	 */
	public void setTOOL_MEASURE_LINE(TOOL_MEASURE_LINE_Config value) {
		this.tool_MEASURE_LINE = value;
	}

	/**
	 * Gets the value of the tOOLMEASUREAREA property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_MEASURE_AREA_Config }
	 *     
	 */
	public TOOL_MEASURE_AREA_Config getTOOL_MEASURE_AREA() {
		return tool_MEASURE_AREA;
	}

	/**
	 * Sets the value of the tOOLMEASUREAREA property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_MEASURE_AREA_Config }
	 *     
	 */
	public void setTOOL_MEASURE_AREA(TOOL_MEASURE_AREA_Config value) {
		this.tool_MEASURE_AREA = value;
	}

	/**
	 * Gets the value of the tOOLMARKUP property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_MARKUP_Config }
	 *     
	 */
	public TOOL_MARKUP_Config getTOOL_MARKUP() {
		return tool_MARKUP;
	}

	/**
	 * Sets the value of the tOOLMARKUP property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_MARKUP_Config }
	 *     
	 */
	public void setTOOL_MARKUP(TOOL_MARKUP_Config value) {
		this.tool_MARKUP = value;
	}

	/**
	 * Gets the value of the tOOLPRINT property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_PRINT_Config }
	 *     
	 */
	public TOOL_PRINT_Config getTOOL_PRINT() {
		// May be null when the element was absent.
		return tool_PRINT;
	}

	/**
	 * Sets the value of the tOOLPRINT property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_PRINT_Config }
	 *     
	 */
	public void setTOOL_PRINT(TOOL_PRINT_Config value) {
		this.tool_PRINT = value;
	}

	/**
	 * Gets the value of the tOOLMAPEXPORT property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_MAPEXPORT_Config }
	 *     
	 */
	public TOOL_MAPEXPORT_Config getTOOL_MAPEXPORT() {
		return tool_MAPEXPORT;
	}

	/**
	 * Sets the value of the tOOLMAPEXPORT property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_MAPEXPORT_Config }
	 *     
	 */
	public void setTOOL_MAPEXPORT(TOOL_MAPEXPORT_Config value) {
		this.tool_MAPEXPORT = value;
	}

	/**
	 * Gets the value of the tOOLFAVORITES property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_FAVORITES_Config }
	 *     
	 */
	public TOOL_FAVORITES_Config getTOOL_FAVORITES() {
		return tool_FAVORITES;
	}

	/**
	 * Sets the value of the tOOLFAVORITES property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_FAVORITES_Config }
	 *     
	 */
	public void setTOOL_FAVORITES(TOOL_FAVORITES_Config value) {
		this.tool_FAVORITES = value;
	}

	/**
	 * Gets the value of the tOOLEMAILMAP property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_EMAILMAP_Config }
	 *     
	 */
	public TOOL_EMAILMAP_Config getTOOL_EMAILMAP() {
		return tool_EMAILMAP;
	}

	/**
	 * Sets the value of the tOOLEMAILMAP property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_EMAILMAP_Config }
	 *     
	 */
	public void setTOOL_EMAILMAP(TOOL_EMAILMAP_Config value) {
		this.tool_EMAILMAP = value;
	}

	/**
	 * Gets the value of the tOOLHELP property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOOL_HELP_Config }
	 *     
	 */
	public TOOL_HELP_Config getTOOL_HELP() {
		return tool_HELP;
	}

	/**
	 * Sets the value of the tOOLHELP property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOOL_HELP_Config }
	 *     
	 */
	public void setTOOL_HELP(TOOL_HELP_Config value) {
		this.tool_HELP = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getRowID() {
		// Null when no RowID attribute was present.
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
