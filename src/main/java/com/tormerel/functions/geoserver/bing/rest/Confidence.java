package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Confidence of a geocoded location.
 */
@XmlType(name = "Confidence")
@XmlEnum
public enum Confidence {

    @XmlEnumValue("High")
    HIGH("High"),

    @XmlEnumValue("Medium")
    MEDIUM("Medium"),

    @XmlEnumValue("Low")
    LOW("Low"),

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown");

    private final String value;

    Confidence(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Maps the XML value back to the constant; an unknown value throws IllegalArgumentException.
     */
    public static Confidence fromValue(String v) {
        for (Confidence c : Confidence.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
