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
 * propOrder fixes the element order used when marshalling. It must name every element-bound field
 * by its Java field name, so renaming a field without updating this list makes the JAXB context
 * fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tool_PAN",
    "tool_ZOOMIN",
    "tool_ZOOMOUT",
    "tool_SELECT_RECTANGLE",
    "tool_SELECT_CLEAR",
    "tool_IDENTIFY_LAYER",
    "tool_MEASURE_LINE",
    "tool_MARKUP",
    "tool_PRINT",
    "tool_EMAILMAP",
    "tool_EDIT",
    "tool_HELP",
    "tool_LOGOUT",
    "tool_IDENTIFY_MAPTIP",
    "tool_LANGUAGE"
})
@XmlRootElement(name = "DEFAULT_PRIO_TOOLS")
public class DEFAULT_PRIO_TOOLS_Config extends ProjectConfigParameter implements Serializable {

	// This class uses the same serialVersionUID as the other project config classes.
	private static final long serialVersionUID = 44441L;
	// Each tool is a child element rather than an attribute. An absent element leaves its field
	// null, and the getters apply no default.
	@XmlElement(name = "TOOL_PAN")
    protected Tool_Base_Basic tool_PAN;
    @XmlElement(name = "TOOL_ZOOMIN")
    protected Tool_Base_Basic tool_ZOOMIN;
    @XmlElement(name = "TOOL_ZOOMOUT")
    protected Tool_Base_Basic tool_ZOOMOUT;
    // This element and the ones that follow use tool-specific config types. Pan, zoom and clear
    // use the shared Tool_Base_Basic type.
    @XmlElement(name = "TOOL_SELECT_RECTANGLE")
    protected TOOL_SELECT_RECTANGLE_Config tool_SELECT_RECTANGLE;
    @XmlElement(name = "TOOL_SELECT_CLEAR")
    protected Tool_Base_Basic tool_SELECT_CLEAR;
    @XmlElement(name = "TOOL_IDENTIFY_LAYER")
    protected TOOL_IDENTIFY_LAYER_Config tool_IDENTIFY_LAYER;
    @XmlElement(name = "TOOL_MEASURE_LINE")
    protected TOOL_MEASURE_LINE_Config tool_MEASURE_LINE;
    @XmlElement(name = "TOOL_MARKUP")
    protected TOOL_MARKUP_Config tool_MARKUP;
    @XmlElement(name = "TOOL_PRINT")
    protected TOOL_PRINT_Config tool_PRINT;
    @XmlElement(name = "TOOL_EMAILMAP")
    protected TOOL_EMAILMAP_Config tool_EMAILMAP;
    @XmlElement(name = "TOOL_EDIT")
    protected TOOL_EDIT_Config tool_EDIT;
    @XmlElement(name = "TOOL_HELP")
    protected TOOL_HELP_Config tool_HELP;
    @XmlElement(name = "TOOL_LOGOUT")
    protected TOOL_LOGOUT_Config tool_LOGOUT;
    @XmlElement(name = "TOOL_IDENTIFY_MAPTIP")
    protected TOOL_IDENTIFY_MAPTIP_Config tool_IDENTIFY_MAPTIP;
    @XmlElement(name = "TOOL_LANGUAGE")
    protected TOOL_LANGUAGE_Config tool_LANGUAGE;
    // RowID is the only attribute on this element.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_PAN property.
     * 
     * @return
     *     possible object is
     *     {@link Tool_Base_Basic }
     *     
     */
    public Tool_Base_Basic getTOOL_PAN() {
        // This returns null when the element is absent, so callers must check for null.
        return tool_PAN;
    }

    /**
     * Sets the value of the tool_PAN property.
     * 
     * @param value
     *     allowed object is
     *     {@link Tool_Base_Basic }
     *     
     */
    public void setTOOL_PAN(Tool_Base_Basic value) {
        // Storing null drops the element on the next marshal.
        this.tool_PAN = value;
    }

    /**
     * Gets the value of the tool_ZOOMIN property.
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
     * Sets the value of the tool_ZOOMIN property.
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
     * Gets the value of the tool_ZOOMOUT property.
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
     * Sets the value of the tool_ZOOMOUT property.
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
     * Gets the value of the tool_SELECT_RECTANGLE property.
     * 
     * @return
     *     possible object is
     *     {@link TOOL_SELECT_RECTANGLE_Config }
     *     
     */
    public TOOL_SELECT_RECTANGLE_Config getTOOL_SELECT_RECTANGLE() {
        // This returns null when the element is absent.
        return tool_SELECT_RECTANGLE;
    }

    /**
     * Sets the value of the tool_SELECT_RECTANGLE property.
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
     * Gets the value of the tool_SELECT_CLEAR property.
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
     * Sets the value of the tool_SELECT_CLEAR property.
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
     * Gets the value of the tool_IDENTIFY_LAYER property.
     * 
     * @return
     *     possible object is
     *     {@link TOOL_IDENTIFY_LAYER_Config }
     *     
     */
    public TOOL_IDENTIFY_LAYER_Config getTOOL_IDENTIFY_LAYER() {
        // This returns null when the element is absent.
        return tool_IDENTIFY_LAYER;
    }

    /**
     * Sets the value of the tool_IDENTIFY_LAYER property.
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
     * Gets the value of the tool_MEASURE_LINE property.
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
     * Sets the value of the tool_MEASURE_LINE property.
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
     * Gets the value of the tool_MARKUP property.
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
     * Sets the value of the tool_MARKUP property.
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
     * Gets the value of the tool_PRINT property.
     * 
     * @return
     *     possible object is
     *     {@link TOOL_PRINT_Config }
     *     
     */
    public TOOL_PRINT_Config getTOOL_PRINT() {
        // This returns null when the element is absent.
        return tool_PRINT;
    }

    /**
     * Sets the value of the tool_PRINT property.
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
     * Gets the value of the tool_EMAILMAP property.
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
     * Sets the value of the tool_EMAILMAP property.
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
     * Gets the value of the tool_EDIT property.
     * 
     * @return
     *     possible object is
     *     {@link TOOL_EDIT_Config }
     *     
     */
    public TOOL_EDIT_Config getTOOL_EDIT() {
        // This returns null when the element is absent.
        return tool_EDIT;
    }

    /**
     * Sets the value of the tool_EDIT property.
     * 
     * @param value
     *     allowed object is
     *     {@link TOOL_EDIT_Config }
     *     
     */
    public void setTOOL_EDIT(TOOL_EDIT_Config value) {
        this.tool_EDIT = value;
    }

    /**
     * Gets the value of the tool_HELP property.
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
     * Sets the value of the tool_HELP property.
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
     * Gets the value of the tool_LOGOUT property.
     * 
     * @return
     *     possible object is
     *     {@link TOOL_LOGOUT_Config }
     *     
     */
    public TOOL_LOGOUT_Config getTOOL_LOGOUT() {
        return tool_LOGOUT;
    }

    /**
     * Sets the value of the tool_LOGOUT property.
     * 
     * @param value
     *     allowed object is
     *     {@link TOOL_LOGOUT_Config }
     *     
     */
    public void setTOOL_LOGOUT(TOOL_LOGOUT_Config value) {
        this.tool_LOGOUT = value;
    }

    /**
     * Gets the value of the tool_IDENTIFY_MAPTIP property.
     * 
     * @return
     *     possible object is
     *     {@link TOOL_IDENTIFY_MAPTIP_Config }
     *     
     */
    public TOOL_IDENTIFY_MAPTIP_Config getTOOL_IDENTIFY_MAPTIP() {
        return tool_IDENTIFY_MAPTIP;
    }

    /**
     * Sets the value of the tool_IDENTIFY_MAPTIP property.
     * 
     * @param value
     *     allowed object is
     *     {@link TOOL_IDENTIFY_MAPTIP_Config }
     *     
     */
    public void setTOOL_IDENTIFY_MAPTIP(TOOL_IDENTIFY_MAPTIP_Config value) {
        this.tool_IDENTIFY_MAPTIP = value;
    }

    /**
     * Gets the value of the tool_LANGUAGE property.
     * 
     * @return
     *     possible object is
     *     {@link TOOL_LANGUAGE_Config }
     *     
     */
    public TOOL_LANGUAGE_Config getTOOL_LANGUAGE() {
        // This returns null when the element is absent.
        return tool_LANGUAGE;
    }

    /**
     * Sets the value of the tool_LANGUAGE property.
     * 
     * @param value
     *     allowed object is
     *     {@link TOOL_LANGUAGE_Config }
     *     
     */
    public void setTOOL_LANGUAGE(TOOL_LANGUAGE_Config value) {
        this.tool_LANGUAGE = value;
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
        // This is null until it is set or read from XML.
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
