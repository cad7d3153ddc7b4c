package com.tormerel.comm.beans.wox;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the print-service extension.
 */
@XmlType(name = "enum_dynamic_element_type")
@XmlEnum
public enum Enum_Dynamic_Element_Type {

    @XmlEnumValue("image")
    IMAGE("image"),
    @XmlEnumValue("string")
    STRING("string");

    private final String xmlValue;

    Enum_Dynamic_Element_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Dynamic_Element_Type fromValue(String s) {
        for (Enum_Dynamic_Element_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
