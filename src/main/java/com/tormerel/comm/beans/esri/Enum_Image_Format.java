package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects): the image formats a map service
 * names in its supportedImageFormatTypes, and MIXED of a tile cache.
 */
@XmlType(name = "enum_image_format")
@XmlEnum
public enum Enum_Image_Format {

    @XmlEnumValue("AI")
    AI("AI"),
    @XmlEnumValue("BMP")
    BMP("BMP"),
    @XmlEnumValue("DIB")
    DIB("DIB"),
    @XmlEnumValue("EMF")
    EMF("EMF"),
    @XmlEnumValue("GIF")
    GIF("GIF"),
    @XmlEnumValue("JPG")
    JPG("JPG"),
    @XmlEnumValue("MIXED")
    MIXED("MIXED"),
    @XmlEnumValue("PDF")
    PDF("PDF"),
    @XmlEnumValue("PNG")
    PNG("PNG"),
    @XmlEnumValue("PNG24")
    PNG_24("PNG24"),
    @XmlEnumValue("PNG32")
    PNG_32("PNG32"),
    @XmlEnumValue("PS")
    PS("PS"),
    @XmlEnumValue("SVG")
    SVG("SVG"),
    @XmlEnumValue("SVGZ")
    SVGZ("SVGZ"),
    @XmlEnumValue("TIFF")
    TIFF("TIFF");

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
