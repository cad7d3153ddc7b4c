package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_image_format")
@XmlEnum
public enum Enum_Image_Format {

    @XmlEnumValue("JPG")
    JPG("JPG"),
    @XmlEnumValue("MIXED")
    MIXED("MIXED"),
    @XmlEnumValue("PNG32")
    PNG_32("PNG32");

    private final String xmlValue;

    Enum_Image_Format(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Image_Format fromValue(String s) {
        for (Enum_Image_Format item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
