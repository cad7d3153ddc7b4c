package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_image_formats")
@XmlEnum
public enum Enum_Image_Formats {

    @XmlEnumValue("bmp")
    BMP("bmp"),
    @XmlEnumValue("gif")
    GIF("gif"),
    @XmlEnumValue("jpg")
    JPG("jpg"),
    @XmlEnumValue("jpgpng")
    JPGPNG("jpgpng"),
    @XmlEnumValue("png")
    PNG("png"),
    @XmlEnumValue("png24")
    PNG_24("png24"),
    @XmlEnumValue("png8")
    PNG_8("png8");

    private final String xmlValue;

    Enum_Image_Formats(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Image_Formats fromValue(String s) {
        for (Enum_Image_Formats item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
