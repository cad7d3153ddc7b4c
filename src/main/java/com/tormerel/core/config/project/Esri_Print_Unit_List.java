/*
 * Lists the length units accepted in print configuration. The XML text is the exact spelling held
 * in value, and fromValue converts text back to a constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "esri_print_unit_list")
@XmlEnum
public enum Esri_Print_Unit_List {

    /**
     * The spellings are not uniform: Millimeter, Meter and Foot are singular, while Centimeters
     * and Inches are plural. XML must match them exactly, so "Centimeter" is rejected.
     */
    @XmlEnumValue("Millimeter")
    MILLIMETER("Millimeter"),
    @XmlEnumValue("Centimeters")
    CENTIMETERS("Centimeters"),
    @XmlEnumValue("Decimeter")
    DECIMETER("Decimeter"),
    @XmlEnumValue("Meter")
    METER("Meter"),
    @XmlEnumValue("Kilometer")
    KILOMETER("Kilometer"),
    @XmlEnumValue("Inches")
    INCHES("Inches"),
    @XmlEnumValue("Foot")
    FOOT("Foot"),
    @XmlEnumValue("Yard")
    YARD("Yard"),
    @XmlEnumValue("Mile")
    MILE("Mile"),
    /**
     *  Point (1/72 Inch)
     */
    @XmlEnumValue("Points")
    POINTS("Points");
    private final String value;

    Esri_Print_Unit_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Does a case-sensitive linear search over all ten constants. Unknown text or null throws an
     * IllegalArgumentException carrying the input.
     */
    public static Esri_Print_Unit_List fromValue(String v) {
        for (Esri_Print_Unit_List c: Esri_Print_Unit_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
