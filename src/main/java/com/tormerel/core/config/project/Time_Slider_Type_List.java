/*
 * Maps the XML enumeration time_slider_type_list onto two constants, each holding its exact schema
 * text, which value() returns when writing XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "time_slider_type_list")
@XmlEnum
public enum Time_Slider_Type_List {

    @XmlEnumValue("Point in Time")
    POINT___IN___TIME("Point in Time"),
    @XmlEnumValue("Time Range")
    TIME___RANGE("Time Range");
    private final String value;

    Time_Slider_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants with case-sensitive equals, so "Time Range" yields TIME___RANGE, while
     * "time range" or null matches none and throws IllegalArgumentException carrying the input.
     */
    public static Time_Slider_Type_List fromValue(String v) {
        for (Time_Slider_Type_List c: Time_Slider_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
