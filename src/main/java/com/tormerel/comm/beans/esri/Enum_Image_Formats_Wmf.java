package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_image_formats_wmf")
@XmlEnum
public enum Enum_Image_Formats_Wmf {

    @XmlEnumValue("jpg")
    JPG("jpg"),
    @XmlEnumValue("png24")
    PNG_24("png24"),
    @XmlEnumValue("png32")
    PNG_32("png32"),
    @XmlEnumValue("png8")
    PNG_8("png8");

    private final String xmlValue;

    Enum_Image_Formats_Wmf(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Image_Formats_Wmf fromValue(String s) {
        for (Enum_Image_Formats_Wmf item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
