package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_terrain_type")
@XmlEnum
public enum Enum_Terrain_Type {

    @XmlEnumValue("aspect")
    ASPECT("aspect"),
    @XmlEnumValue("elevation")
    ELEVATION("elevation"),
    @XmlEnumValue("slope")
    SLOPE("slope");

    private final String xmlValue;

    Enum_Terrain_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Terrain_Type fromValue(String s) {
        for (Enum_Terrain_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
