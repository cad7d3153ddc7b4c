/*
 * Maps each string the XML type map_widget_simple_tool_list accepts to a constant; value() gives
 * the string back and fromValue looks it up.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "map_widget_simple_tool_list")
@XmlEnum
public enum Map_Widget_Simple_Tool_List {
    @XmlEnumValue("Click point")
    CLICK___POINT("Click point"),
    @XmlEnumValue("None")
    NONE("None");
    private final String xmlValue;

    Map_Widget_Simple_Tool_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    public static Map_Widget_Simple_Tool_List fromValue(String xmlValue) {
        for (Map_Widget_Simple_Tool_List l: values()) {
            if (l.xmlValue.equals(xmlValue)) {
                return l;
            }
        }
        // Matching is exact and case-sensitive, so "click point" or a null argument both end here.
        throw new IllegalArgumentException(xmlValue);
    }
}
