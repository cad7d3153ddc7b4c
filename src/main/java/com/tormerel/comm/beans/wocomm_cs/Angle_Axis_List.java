/*
 * Lists the four allowed angle-axis conventions, pairing each constant with the exact XML text it
 * reads and writes; fromValue turns that text back into a constant.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code angle_axis_list} in the client protocol.
 */
@XmlType(name = "angle_axis_list")
@XmlEnum
public enum Angle_Axis_List {

    /**
     * The XML literal contains a space that the Java name replaces with underscores, and the
     * constructor string must match the XmlEnumValue.
     */
    @XmlEnumValue("North clockwise")
    NORTH___CLOCKWISE("North clockwise"),
    @XmlEnumValue("North counterclockwise")
    NORTH___COUNTERCLOCKWISE("North counterclockwise"),
    @XmlEnumValue("East clockwise")
    EAST___CLOCKWISE("East clockwise"),
    @XmlEnumValue("East counterclockwise")
    EAST___COUNTERCLOCKWISE("East counterclockwise");

    private final String value;

    Angle_Axis_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Angle_Axis_List fromValue(String v) {
        // The comparison is case-sensitive, so "North clockwise" yields NORTH___CLOCKWISE while
        // "north clockwise" throws.
        for (Angle_Axis_List c : Angle_Axis_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
