package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Map export targets; the XML string of each constant must match the schema value exactly,
 * including case.
 */
@XmlType(name = "map_export_list")
@XmlEnum
public enum Map_Export_List {
    @XmlEnumValue("word")
    WORD("word"),

    /**
     * Map will be exported into clipboard. This is only supported by the flex client.
     * 
     */
    @XmlEnumValue("clipboard")
    CLIPBOARD("clipboard"),

    /**
     * Map will be exported and displays in a preview window.
     * 
     */
    @XmlEnumValue("popup")
    POPUP("popup");
    /**
     * Holds the exact XML text, which value() returns and fromValue() matches against.
     */
    private final String xmlValue;

    Map_Export_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Exact, case-sensitive match; any other string, including a differently cased one, throws
     * IllegalArgumentException. A null argument matches nothing and also throws.
     */
    public static Map_Export_List fromValue(String xmlValue) {
        for (Map_Export_List l: values()) {
            if (l.xmlValue.equals(xmlValue)) {
                return l;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
