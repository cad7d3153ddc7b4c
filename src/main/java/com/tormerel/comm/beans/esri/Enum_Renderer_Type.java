package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_renderer_type")
@XmlEnum
public enum Enum_Renderer_Type {

    @XmlEnumValue("simple")
    SIMPLE("simple"),
    @XmlEnumValue("uniqueValue")
    UNIQUE_VALUE("uniqueValue"),
    @XmlEnumValue("classBreaks")
    CLASS_BREAKS("classBreaks");

    private final String xmlValue;

    Enum_Renderer_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Renderer_Type fromValue(String s) {
        for (Enum_Renderer_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
