/*
 * Maps the two XML strings "right" and "left" to enum constants and back, so JAXB can bind an
 * alignment attribute to a typed value.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "alignment_list")
@XmlEnum
public enum Alignment_List {

    @XmlEnumValue("right")
    RIGHT("right"),
    @XmlEnumValue("left")
    LEFT("left");
    private final String xmlValue;

    Alignment_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }


    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case-sensitive, so "Right" or null finds no constant and throws.
     */
    public static Alignment_List fromValue(String s) {
        for (Alignment_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }

        throw new IllegalArgumentException(s);
    }
}
