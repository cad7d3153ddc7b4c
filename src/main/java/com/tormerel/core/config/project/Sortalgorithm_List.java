/*
 * Maps the two XML tokens of the sortalgorithm_list schema type to enum constants for JAXB.
 * value() and fromValue convert between a token and its constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "sortalgorithm_list")
@XmlEnum
public enum Sortalgorithm_List {

    @XmlEnumValue("alfanumeric")
    ALFANUMERIC("alfanumeric"), 
    @XmlEnumValue("fieldtype")
    FIELDTYPE("fieldtype");
    private final String value;

    private Sortalgorithm_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares exactly and case-sensitively, so "Alfanumeric" or null matches nothing and throws
     * IllegalArgumentException.
     */
    public static Sortalgorithm_List fromValue(String v) {
        for (Sortalgorithm_List c : Sortalgorithm_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
