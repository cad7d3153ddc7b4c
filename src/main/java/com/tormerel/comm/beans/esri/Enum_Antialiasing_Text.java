package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_antialiasing_text")
@XmlEnum
public enum Enum_Antialiasing_Text {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Force")
    FORCE("Force"),
    @XmlEnumValue("Normal")
    NORMAL("Normal");

    private final String xmlValue;

    Enum_Antialiasing_Text(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Antialiasing_Text fromValue(String s) {
        for (Enum_Antialiasing_Text item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
