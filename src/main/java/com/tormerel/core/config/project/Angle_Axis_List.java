/*
 * Enumerates four ways an angle can be measured, pairing a start axis (north or east) with a
 * turning sense, and converts between those XML strings and the constants.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "angle_axis_list")
@XmlEnum
public enum Angle_Axis_List {

    /**
     * Enum.valueOf cannot parse these XML strings because they contain spaces and differ from the
     * constant names, so callers must use fromValue.
     */
    @XmlEnumValue("North clockwise")
    NORTH___CLOCKWISE("North clockwise"),
    @XmlEnumValue("North counterclockwise")
    NORTH___COUNTERCLOCKWISE("North counterclockwise"),
    @XmlEnumValue("East clockwise")
    EAST___CLOCKWISE("East clockwise"),
    @XmlEnumValue("East counterclockwise")
    EAST___COUNTERCLOCKWISE("East counterclockwise");
    private final String xmlValue;

    Angle_Axis_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }


    public String value() {
        return xmlValue;
    }

    public static Angle_Axis_List fromValue(String s) {
        for (Angle_Axis_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }

        throw new IllegalArgumentException(s);
    }
}
