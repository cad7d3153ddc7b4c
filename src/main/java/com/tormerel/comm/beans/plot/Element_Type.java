package com.tormerel.comm.beans.plot;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the print (plot) extension.
 */
@XmlType(name = "plot_element_type")
@XmlEnum
public enum Element_Type {

    @XmlEnumValue("image")
    IMAGE("image"),
    @XmlEnumValue("string")
    STRING("string");

    private final String xmlValue;

    Element_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Element_Type fromValue(String s) {
        for (Element_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
