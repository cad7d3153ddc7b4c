/*
 * Binds the tool_base_basic XML type as a Tool_Base subtype with no extra state, only a constant
 * lic value, and ties the listed tool configs into JAXB binding.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für tool_base_basic complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_base_basic")
@XmlSeeAlso({

    // Listing these classes lets a JAXB context built from this class also know them, so their
    // elements can be read and written without registering each class separately.
    TOOL_IDENTIFY_MAPTIP_Config.class, TOOL_HELP_Config.class, TOOL_COPYRIGHTINFO_Config.class, TOOL_LANGUAGE_Config.class,
    TOOL_MAPOVERLAY_Config.class, TOOL_EMAILMAP_Config.class, TOOL_FAVORITES_Config.class, TOOL_PRINT_Config.class, 
    TOOL_MEETINGPOINT_Config.class, TOOL_MARKUP_Config.class, TOOL_MEASURE_CONCENTRIC_Config.class, 
    TOOL_MEASURE_ARCLENGTH_Config.class, TOOL_MEASURE_PERPENDICULAR_Config.class, TOOL_MEASURE_AREA_Config.class, 
    TOOL_MEASURE_LINE_Config.class, TOOL_MEASURE_POINT_Config.class, TOOL_IDENTIFY_LAYER_Config.class, 
    TOOL_SELECT_PERIPHERY_Config.class, TOOL_SELECT_RECTANGLE_Config.class, TOOL_ZOOMLAST_Config.class
})
public class Tool_Base_Basic extends Tool_Base implements Serializable
{
	// Uses the same number as the other tool classes; changing it makes Java deserialization
	// reject objects written under the old value.
	private static final long serialVersionUID = 44441L;
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

}
