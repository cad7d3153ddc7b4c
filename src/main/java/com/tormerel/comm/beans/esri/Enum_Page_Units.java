/*
 * Parses and produces the page unit names of the protocol's JSON as twenty-eight constants,
 * through JAXB's XmlEnumValue binding and through value and fromValue. Singular and plural forms
 * such as METER and METERS are separate constants, as are pairs like FOOT_US and US_FOOT, so a
 * comparison against one form does not match the other.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_page_units")
@XmlEnum
public enum Enum_Page_Units {

    @XmlEnumValue("CENTIMETER")
    CENTIMETER("CENTIMETER"),
    @XmlEnumValue("CENTIMETERS")
    CENTIMETERS("CENTIMETERS"),
    @XmlEnumValue("DECIMETER")
    DECIMETER("DECIMETER"),
    @XmlEnumValue("DECIMETERS")
    DECIMETERS("DECIMETERS"),
    @XmlEnumValue("FEET")
    FEET("FEET"),
    @XmlEnumValue("FOOT")
    FOOT("FOOT"),
    /**
     * Constant names turn each underscore of the wire text into three, so FOOT___US carries
     * "FOOT_US"; fromValue(name()) therefore throws for these constants, and only value() gives
     * the text fromValue accepts.
     */
    @XmlEnumValue("FOOT_US")
    FOOT___US("FOOT_US"),
    @XmlEnumValue("INCH")
    INCH("INCH"),
    @XmlEnumValue("INCH_US")
    INCH___US("INCH_US"),
    @XmlEnumValue("KILOMETER")
    KILOMETER("KILOMETER"),
    @XmlEnumValue("KILOMETERS")
    KILOMETERS("KILOMETERS"),
    @XmlEnumValue("METER")
    METER("METER"),
    @XmlEnumValue("METERS")
    METERS("METERS"),
    @XmlEnumValue("MILE")
    MILE("MILE"),
    @XmlEnumValue("MILES")
    MILES("MILES"),
    @XmlEnumValue("MILE_US")
    MILE___US("MILE_US"),
    @XmlEnumValue("MILLIMETER")
    MILLIMETER("MILLIMETER"),
    @XmlEnumValue("NAUTICAL_MILE")
    NAUTICAL___MILE("NAUTICAL_MILE"),
    @XmlEnumValue("NAUTICAL_MILE_UK")
    NAUTICAL___MILE___UK("NAUTICAL_MILE_UK"),
    @XmlEnumValue("NAUTICAL_MILE_US")
    NAUTICAL___MILE___US("NAUTICAL_MILE_US"),
    @XmlEnumValue("POINT")
    POINT("POINT"),
    @XmlEnumValue("POINTS")
    POINTS("POINTS"),
    /**
     * US_FOOT and FOOT_US have different wire texts and are unequal constants, though their words
     * differ only in order.
     */
    @XmlEnumValue("US_FEET")
    US___FEET("US_FEET"),
    @XmlEnumValue("US_FOOT")
    US___FOOT("US_FOOT"),
    @XmlEnumValue("US_MILE")
    US___MILE("US_MILE"),
    @XmlEnumValue("US_MILES")
    US___MILES("US_MILES"),
    @XmlEnumValue("YARD")
    YARD("YARD"),
    @XmlEnumValue("YARD_US")
    YARD___US("YARD_US");

    private final String xmlValue;

    Enum_Page_Units(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Page_Units fromValue(String s) {
        // Exact matching means "meter" in lower case is rejected, since every wire text in this
        // enum is upper case.
        for (Enum_Page_Units item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        // The exception message is the rejected text unchanged.
        throw new IllegalArgumentException(s);
    }

}
