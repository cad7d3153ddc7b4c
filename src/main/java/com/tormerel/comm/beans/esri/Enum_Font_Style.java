package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_font_style")
@XmlEnum
public enum Enum_Font_Style {

    @XmlEnumValue("italic")
    ITALIC("italic"),
    @XmlEnumValue("normal")
    NORMAL("normal"),
    @XmlEnumValue("oblique")
    OBLIQUE("oblique");

    private final String xmlValue;

    Enum_Font_Style(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Font_Style fromValue(String s) {
        for (Enum_Font_Style item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
