package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "tool_WEB_CODI_OPTIONS", "tool_WEB_CODI_IDENTIFY", "tool_WEB_CODI_SELECT",
		"tool_WEB_CODI_DESELECT", "tool_WEB_CODI_CREATE_SYMBOL", "tool_WEB_CODI_CREATE_LINE",
		"tool_WEB_CODI_CREATE_AREA", "tool_WEB_CODI_CREATE_RECTANGLE", "tool_WEB_CODI_CREATE_TEXT",
		"tool_WEB_CODI_CREATE_CIRCLE", "tool_WEB_CODI_DELETE_CODI_OBJECTS", "tool_WEB_CODI_ZOOM_CODI_OBJECTS",
		"tool_WEB_CODI_CONSTRUCTION_LINE", "tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS",
		"tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE", "tool_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS",
		"tool_WEB_CODI_CONSTRUCTION_CIRCLE", "tool_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS",
		"tool_WEB_CODI_DELETE_HELP_OBJECTS", "tool_WEB_CODI_DIMENSION_POINT_TO_POINT", "tool_WEB_CODI_CALCULATE_AREA",
		"tool_WEB_CODI_CALCULATE_LENGTH", "tool_WEB_CODI_LOAD_SKETCH", "tool_WEB_CODI_SAVE_SKETCH" })
@XmlRootElement(name = "TOOLGROUP_WEB_CODI")
public class TOOLGROUP_WEB_CODI_Config extends ProjectConfigParameter implements Serializable {

	// Changing this value makes instances serialized under the old value fail to deserialize with
	// an InvalidClassException. Keep it unless the serialized form changes incompatibly. Java
	// serialization also needs every non-transient field's runtime object, including each tool
	// config held below, to be Serializable. Otherwise writing the group throws
	// NotSerializableException.
	private static final long serialVersionUID = 44441L;

	// The XML element name is upper case and differs from the field name in the "tool_" prefix
	// only. Changing the name attribute changes the document format, and existing files would then
	// leave this field null on read. Each tool element is optional, so an absent element leaves
	// its field null.
	@XmlElement(name = "TOOL_WEB_CODI_OPTIONS")
	protected TOOL_WEB_CODI_OPTIONS_Config tool_WEB_CODI_OPTIONS;
	@XmlElement(name = "TOOL_WEB_CODI_IDENTIFY")
	protected TOOL_WEB_CODI_IDENTIFY_Config tool_WEB_CODI_IDENTIFY;
	@XmlElement(name = "TOOL_WEB_CODI_SELECT")
	protected TOOL_WEB_CODI_SELECT_Config tool_WEB_CODI_SELECT;
	@XmlElement(name = "TOOL_WEB_CODI_DESELECT")
	protected TOOL_WEB_CODI_DESELECT_Config tool_WEB_CODI_DESELECT;
	@XmlElement(name = "TOOL_WEB_CODI_CREATE_SYMBOL")
	protected TOOL_WEB_CODI_CREATE_SYMBOL_Config tool_WEB_CODI_CREATE_SYMBOL;
	@XmlElement(name = "TOOL_WEB_CODI_CREATE_LINE")
	protected TOOL_WEB_CODI_CREATE_LINE_Config tool_WEB_CODI_CREATE_LINE;
	@XmlElement(name = "TOOL_WEB_CODI_CREATE_AREA")
	protected TOOL_WEB_CODI_CREATE_AREA_Config tool_WEB_CODI_CREATE_AREA;
	@XmlElement(name = "TOOL_WEB_CODI_CREATE_RECTANGLE")
	protected TOOL_WEB_CODI_CREATE_RECTANGLE_Config tool_WEB_CODI_CREATE_RECTANGLE;
	@XmlElement(name = "TOOL_WEB_CODI_CREATE_TEXT")
	protected TOOL_WEB_CODI_CREATE_TEXT_Config tool_WEB_CODI_CREATE_TEXT;
	@XmlElement(name = "TOOL_WEB_CODI_CREATE_CIRCLE")
	protected TOOL_WEB_CODI_CREATE_CIRCLE_Config tool_WEB_CODI_CREATE_CIRCLE;
	@XmlElement(name = "TOOL_WEB_CODI_DELETE_CODI_OBJECTS")
	protected TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config tool_WEB_CODI_DELETE_CODI_OBJECTS;
	@XmlElement(name = "TOOL_WEB_CODI_ZOOM_CODI_OBJECTS")
	protected TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config tool_WEB_CODI_ZOOM_CODI_OBJECTS;
	@XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE")
	protected TOOL_WEB_CODI_CONSTRUCTION_LINE_Config tool_WEB_CODI_CONSTRUCTION_LINE;
	@XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS")
	protected TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS;
	@XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE")
	protected TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE;
	@XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS")
	protected TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config tool_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS;
	@XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_CIRCLE")
	protected TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config tool_WEB_CODI_CONSTRUCTION_CIRCLE;
	@XmlElement(name = "TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS")
	protected TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config tool_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS;
	@XmlElement(name = "TOOL_WEB_CODI_DELETE_HELP_OBJECTS")
	protected TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config tool_WEB_CODI_DELETE_HELP_OBJECTS;
	@XmlElement(name = "TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT")
	protected TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config tool_WEB_CODI_DIMENSION_POINT_TO_POINT;
	@XmlElement(name = "TOOL_WEB_CODI_CALCULATE_AREA")
	protected TOOL_WEB_CODI_CALCULATE_AREA_Config tool_WEB_CODI_CALCULATE_AREA;
	@XmlElement(name = "TOOL_WEB_CODI_CALCULATE_LENGTH")
	protected TOOL_WEB_CODI_CALCULATE_LENGTH_Config tool_WEB_CODI_CALCULATE_LENGTH;
	@XmlElement(name = "TOOL_WEB_CODI_LOAD_SKETCH")
	protected TOOL_WEB_CODI_LOAD_SKETCH_Config tool_WEB_CODI_LOAD_SKETCH;
	@XmlElement(name = "TOOL_WEB_CODI_SAVE_SKETCH")
	protected TOOL_WEB_CODI_SAVE_SKETCH_Config tool_WEB_CODI_SAVE_SKETCH;
	// The attribute is typed Object and passes through AnySimpleTypeAdapter. Callers of
	// getRef_Tool_Base must therefore check the runtime type before casting. When the attribute is
	// missing from the input the field stays null. @XmlSchemaType only affects schema generation,
	// where the attribute is declared as anySimpleType, and it does not constrain the values
	// assigned in Java.
	@XmlAttribute(name = "ref_tool_base")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Tool_Base;
	// A Long wrapper rather than a primitive long, so a missing RowID attribute reads as null, not
	// 0. A null value is omitted when marshalled. The attribute name is case-sensitive and must
	// stay "RowID" to match existing documents.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the tool_WEB_CODI_OPTIONS property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_OPTIONS_Config }
	 * 
	 */
	public TOOL_WEB_CODI_OPTIONS_Config getTOOL_WEB_CODI_OPTIONS() {
		// Returns null when the document had no TOOL_WEB_CODI_OPTIONS element or nothing has been
		// set, so callers must handle null. The same holds for every tool getter in this class.
		return tool_WEB_CODI_OPTIONS;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_OPTIONS property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_OPTIONS_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_OPTIONS(TOOL_WEB_CODI_OPTIONS_Config value) {
		// Stores the reference as given, so later changes to the passed object show up in this
		// group. Passing null removes the element from the next marshalled output. Every tool
		// setter in this class behaves the same way.
		this.tool_WEB_CODI_OPTIONS = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_IDENTIFY property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_IDENTIFY_Config }
	 * 
	 */
	public TOOL_WEB_CODI_IDENTIFY_Config getTOOL_WEB_CODI_IDENTIFY() {
		return tool_WEB_CODI_IDENTIFY;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_IDENTIFY property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_IDENTIFY_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_IDENTIFY(TOOL_WEB_CODI_IDENTIFY_Config value) {
		this.tool_WEB_CODI_IDENTIFY = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_SELECT property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_SELECT_Config }
	 * 
	 */
	public TOOL_WEB_CODI_SELECT_Config getTOOL_WEB_CODI_SELECT() {
		return tool_WEB_CODI_SELECT;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_SELECT property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_SELECT_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_SELECT(TOOL_WEB_CODI_SELECT_Config value) {
		this.tool_WEB_CODI_SELECT = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_DESELECT property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_DESELECT_Config }
	 * 
	 */
	public TOOL_WEB_CODI_DESELECT_Config getTOOL_WEB_CODI_DESELECT() {
		return tool_WEB_CODI_DESELECT;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_DESELECT property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_DESELECT_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_DESELECT(TOOL_WEB_CODI_DESELECT_Config value) {
		this.tool_WEB_CODI_DESELECT = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CREATE_SYMBOL property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CREATE_SYMBOL_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CREATE_SYMBOL_Config getTOOL_WEB_CODI_CREATE_SYMBOL() {
		return tool_WEB_CODI_CREATE_SYMBOL;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CREATE_SYMBOL property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CREATE_SYMBOL_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CREATE_SYMBOL(TOOL_WEB_CODI_CREATE_SYMBOL_Config value) {
		this.tool_WEB_CODI_CREATE_SYMBOL = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CREATE_LINE property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CREATE_LINE_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CREATE_LINE_Config getTOOL_WEB_CODI_CREATE_LINE() {
		return tool_WEB_CODI_CREATE_LINE;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CREATE_LINE property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CREATE_LINE_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CREATE_LINE(TOOL_WEB_CODI_CREATE_LINE_Config value) {
		this.tool_WEB_CODI_CREATE_LINE = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CREATE_AREA property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CREATE_AREA_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CREATE_AREA_Config getTOOL_WEB_CODI_CREATE_AREA() {
		return tool_WEB_CODI_CREATE_AREA;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CREATE_AREA property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CREATE_AREA_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CREATE_AREA(TOOL_WEB_CODI_CREATE_AREA_Config value) {
		this.tool_WEB_CODI_CREATE_AREA = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CREATE_RECTANGLE property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CREATE_RECTANGLE_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CREATE_RECTANGLE_Config getTOOL_WEB_CODI_CREATE_RECTANGLE() {
		return tool_WEB_CODI_CREATE_RECTANGLE;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CREATE_RECTANGLE property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CREATE_RECTANGLE_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CREATE_RECTANGLE(TOOL_WEB_CODI_CREATE_RECTANGLE_Config value) {
		this.tool_WEB_CODI_CREATE_RECTANGLE = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CREATE_TEXT property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CREATE_TEXT_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CREATE_TEXT_Config getTOOL_WEB_CODI_CREATE_TEXT() {
		return tool_WEB_CODI_CREATE_TEXT;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CREATE_TEXT property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CREATE_TEXT_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CREATE_TEXT(TOOL_WEB_CODI_CREATE_TEXT_Config value) {
		this.tool_WEB_CODI_CREATE_TEXT = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CREATE_CIRCLE property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CREATE_CIRCLE_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CREATE_CIRCLE_Config getTOOL_WEB_CODI_CREATE_CIRCLE() {
		return tool_WEB_CODI_CREATE_CIRCLE;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CREATE_CIRCLE property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CREATE_CIRCLE_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CREATE_CIRCLE(TOOL_WEB_CODI_CREATE_CIRCLE_Config value) {
		this.tool_WEB_CODI_CREATE_CIRCLE = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_DELETE_CODI_OBJECTS property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config }
	 * 
	 */
	public TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config getTOOL_WEB_CODI_DELETE_CODI_OBJECTS() {
		return tool_WEB_CODI_DELETE_CODI_OBJECTS;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_DELETE_CODI_OBJECTS property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_DELETE_CODI_OBJECTS(TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config value) {
		this.tool_WEB_CODI_DELETE_CODI_OBJECTS = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_ZOOM_CODI_OBJECTS property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config }
	 * 
	 */
	public TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config getTOOL_WEB_CODI_ZOOM_CODI_OBJECTS() {
		return tool_WEB_CODI_ZOOM_CODI_OBJECTS;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_ZOOM_CODI_OBJECTS property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_ZOOM_CODI_OBJECTS(TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config value) {
		this.tool_WEB_CODI_ZOOM_CODI_OBJECTS = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CONSTRUCTION_LINE property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CONSTRUCTION_LINE_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE() {
		return tool_WEB_CODI_CONSTRUCTION_LINE;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CONSTRUCTION_LINE property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE(TOOL_WEB_CODI_CONSTRUCTION_LINE_Config value) {
		this.tool_WEB_CODI_CONSTRUCTION_LINE = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS property.
	 * 
	 * @return possible object is
	 *         {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS() {
		// Like the other tool getters, this returns null when the element is absent.
		return tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS(
			TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config value) {
		this.tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE() {
		return tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE(
			TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config value) {
		this.tool_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS property.
	 * 
	 * @return possible object is
	 *         {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config getTOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS() {
		return tool_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS(
			TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config value) {
		this.tool_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CONSTRUCTION_CIRCLE property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config getTOOL_WEB_CODI_CONSTRUCTION_CIRCLE() {
		return tool_WEB_CODI_CONSTRUCTION_CIRCLE;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CONSTRUCTION_CIRCLE property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CONSTRUCTION_CIRCLE(TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config value) {
		this.tool_WEB_CODI_CONSTRUCTION_CIRCLE = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS property.
	 * 
	 * @return possible object is
	 *         {@link TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config getTOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS() {
		return tool_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS(
			TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config value) {
		this.tool_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_DELETE_HELP_OBJECTS property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config }
	 * 
	 */
	public TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config getTOOL_WEB_CODI_DELETE_HELP_OBJECTS() {
		return tool_WEB_CODI_DELETE_HELP_OBJECTS;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_DELETE_HELP_OBJECTS property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_DELETE_HELP_OBJECTS(TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config value) {
		this.tool_WEB_CODI_DELETE_HELP_OBJECTS = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_DIMENSION_POINT_TO_POINT property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config }
	 * 
	 */
	public TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config getTOOL_WEB_CODI_DIMENSION_POINT_TO_POINT() {
		return tool_WEB_CODI_DIMENSION_POINT_TO_POINT;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_DIMENSION_POINT_TO_POINT property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_DIMENSION_POINT_TO_POINT(TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config value) {
		this.tool_WEB_CODI_DIMENSION_POINT_TO_POINT = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CALCULATE_AREA property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CALCULATE_AREA_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CALCULATE_AREA_Config getTOOL_WEB_CODI_CALCULATE_AREA() {
		return tool_WEB_CODI_CALCULATE_AREA;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CALCULATE_AREA property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CALCULATE_AREA_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CALCULATE_AREA(TOOL_WEB_CODI_CALCULATE_AREA_Config value) {
		this.tool_WEB_CODI_CALCULATE_AREA = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_CALCULATE_LENGTH property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_CALCULATE_LENGTH_Config }
	 * 
	 */
	public TOOL_WEB_CODI_CALCULATE_LENGTH_Config getTOOL_WEB_CODI_CALCULATE_LENGTH() {
		return tool_WEB_CODI_CALCULATE_LENGTH;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_CALCULATE_LENGTH property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_CALCULATE_LENGTH_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_CALCULATE_LENGTH(TOOL_WEB_CODI_CALCULATE_LENGTH_Config value) {
		this.tool_WEB_CODI_CALCULATE_LENGTH = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_LOAD_SKETCH property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_LOAD_SKETCH_Config }
	 * 
	 */
	public TOOL_WEB_CODI_LOAD_SKETCH_Config getTOOL_WEB_CODI_LOAD_SKETCH() {
		return tool_WEB_CODI_LOAD_SKETCH;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_LOAD_SKETCH property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_LOAD_SKETCH_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_LOAD_SKETCH(TOOL_WEB_CODI_LOAD_SKETCH_Config value) {
		this.tool_WEB_CODI_LOAD_SKETCH = value;
	}

	/**
	 * Gets the value of the tool_WEB_CODI_SAVE_SKETCH property.
	 * 
	 * @return possible object is {@link TOOL_WEB_CODI_SAVE_SKETCH_Config }
	 * 
	 */
	public TOOL_WEB_CODI_SAVE_SKETCH_Config getTOOL_WEB_CODI_SAVE_SKETCH() {
		return tool_WEB_CODI_SAVE_SKETCH;
	}

	/**
	 * Sets the value of the tool_WEB_CODI_SAVE_SKETCH property.
	 * 
	 * @param value
	 *            allowed object is {@link TOOL_WEB_CODI_SAVE_SKETCH_Config }
	 * 
	 */
	public void setTOOL_WEB_CODI_SAVE_SKETCH(TOOL_WEB_CODI_SAVE_SKETCH_Config value) {
		this.tool_WEB_CODI_SAVE_SKETCH = value;
	}

	/**
	 * Gets the value of the ref_Tool_Base property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Tool_Base() {
		// May be null. The runtime type of a non-null value depends on AnySimpleTypeAdapter, so
		// check it with instanceof before use.
		return ref_Tool_Base;
	}

	/**
	 * Sets the value of the ref_Tool_Base property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Tool_Base(Object value) {
		// Accepts any Object. On marshalling, the value goes through AnySimpleTypeAdapter, so what
		// gets written depends on that adapter and not on this setter.
		this.ref_Tool_Base = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		// Null when the RowID attribute was absent. Unboxing the result directly into a long
		// throws NullPointerException in that case.
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		// Setting null drops the RowID attribute from the marshalled output.
		this.rowID = value;
	}

}
