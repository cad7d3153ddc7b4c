package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_antialiasing_map")
@XmlEnum
public enum Enum_Antialiasing_Map {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Fastest")
    FASTEST("Fastest"),
    @XmlEnumValue("Fast")
    FAST("Fast"),
    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("Best")
    BEST("Best");

    private final String xmlValue;

    Enum_Antialiasing_Map(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Antialiasing_Map fromValue(String s) {
        for (Enum_Antialiasing_Map item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
