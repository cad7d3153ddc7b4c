/*
 * Binds a TOOL_SELECT_LINE element, adding an optional BUFFER_SELECT_LINE child and two flags to
 * Tool_Base_Standard. The child has no default and is null when absent. The flags are stored as
 * nullable Boolean values and resolved by their getters, so an unset flag still reads as a
 * definite true or false.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_select_line_", propOrder = { "buffer_SELECT_LINE" })
@XmlRootElement(name = "TOOL_SELECT_LINE")
public class TOOL_SELECT_LINE_Config extends Tool_Base_Standard implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	// A single optional child. Its getter returns null when the element is missing, so callers
	// need to check before using it.
	@XmlElement(name = "BUFFER_SELECT_LINE")
	protected BUFFER_SELECT_LINE_Config buffer_SELECT_LINE;
	@XmlAttribute(name = "show_in_toolbar")
	protected Boolean show_In_Toolbar;
	@XmlAttribute(name = "filter_layercollection")
	protected Boolean filter_Layercollection;

	/**
	 * Gets the value of the bUFFER_SELECT_LINE property.
	 * 
	 * @return possible object is {@link BUFFER_SELECT_LINE_Config }
	 * 
	 */
	public BUFFER_SELECT_LINE_Config getBUFFER_SELECT_LINE() {
		return buffer_SELECT_LINE;
	}

	/**
	 * Sets the value of the bUFFER_SELECT_LINE property.
	 * 
	 * @param value
	 *            allowed object is {@link BUFFER_SELECT_LINE_Config }
	 * 
	 */
	public void setBUFFER_SELECT_LINE(BUFFER_SELECT_LINE_Config value) {
		this.buffer_SELECT_LINE = value;
	}

	
	// An absent show_in_toolbar reads true. The same attribute and default appear in the
	// periphery, polygon and rectangle select configurations.
	public boolean isShow_In_Toolbar() {
		if (show_In_Toolbar == null) {
			return true;
		} else {
			return show_In_Toolbar;
		}
	}

	
	public void setShow_In_Toolbar(Boolean value) {
		this.show_In_Toolbar = value;
	}

	
	// Reads false unless the XML sets true. Passing null to the setter returns to that default.
	public boolean isFilter_Layercollection() {
		if (filter_Layercollection == null) {
			return false;
		} else {
			return filter_Layercollection;
		}
	}

	
	public void setFilter_Layercollection(Boolean value) {
		this.filter_Layercollection = value;
	}

}
