/*
 * Lists the interaction modes of a custom tool, from a point click, box, line or polygon to None,
 * keyed by the capitalised XML text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "custom_tool_mode_list")
@XmlEnum
public enum Custom_Tool_Mode_List {

    /**
     * CLICK___POINT is what Customtool_Simple_Level.getTool_Mode returns when its tool_mode
     * attribute is absent.
     */
    @XmlEnumValue("Click point")
    CLICK___POINT("Click point"),
    @XmlEnumValue("Select box")
    SELECT___BOX("Select box"),
    @XmlEnumValue("Line")
    LINE("Line"),
    @XmlEnumValue("Polygon")
    POLYGON("Polygon"),
    @XmlEnumValue("None")
    NONE("None");
    private final String xmlValue;

    Custom_Tool_Mode_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Unknown or null text throws IllegalArgumentException.
     */
    public static Custom_Tool_Mode_List fromValue(String xmlValue) {
        for (Custom_Tool_Mode_List status : Custom_Tool_Mode_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
