/*
 * Translates between the length unit names used in the protocol's JSON and thirteen enum
 * constants. JAXB reads the XmlEnumValue annotations, while code calls value() to get the wire
 * text and fromValue to parse it. The constants carry only the unit name and no conversion factor.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_length_unit")
@XmlEnum
public enum Enum_Length_Unit {

    @XmlEnumValue("esriMeters")
    ESRI_METERS("esriMeters"),
    @XmlEnumValue("esriKilometers")
    ESRI_KILOMETERS("esriKilometers"),
    @XmlEnumValue("esriDecimeters")
    ESRI_DECIMETERS("esriDecimeters"),
    @XmlEnumValue("esriCentimeters")
    ESRI_CENTIMETERS("esriCentimeters"),
    @XmlEnumValue("esriMillimeters")
    ESRI_MILLIMETERS("esriMillimeters"),
    @XmlEnumValue("esriInches")
    ESRI_INCHES("esriInches"),
    @XmlEnumValue("esriFeet")
    ESRI_FEET("esriFeet"),
    @XmlEnumValue("esriYards")
    ESRI_YARDS("esriYards"),
    @XmlEnumValue("esriMiles")
    ESRI_MILES("esriMiles"),
    @XmlEnumValue("esriNauticalMiles")
    ESRI_NAUTICAL_MILES("esriNauticalMiles"),
    @XmlEnumValue("esriPoints")
    ESRI_POINTS("esriPoints"),
    @XmlEnumValue("esriDecimalDegrees")
    ESRI_DECIMAL_DEGREES("esriDecimalDegrees"),
    /**
     * The unknown-units name is an ordinary constant, so input carrying it parses like any other
     * unit instead of failing in fromValue.
     */
    @XmlEnumValue("esriUnknownUnits")
    ESRI_UNKNOWN_UNITS("esriUnknownUnits");

    private final String xmlValue;

    Enum_Length_Unit(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Length_Unit fromValue(String s) {
        // Scans in declaration order; for example "esriFeet" fails six comparisons and matches the
        // seventh constant, ESRI_FEET.
        for (Enum_Length_Unit item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        // Other spellings, for instance "esriFoot" or "esrifeet", match nothing and end here.
        throw new IllegalArgumentException(s);
    }

}
