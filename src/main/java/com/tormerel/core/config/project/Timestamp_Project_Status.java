/*
 * Maps the XML enumeration timestamp_project_status onto VALID and INVALID, each storing its
 * lowercase schema text, which value() returns when writing XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "timestamp_project_status")
@XmlEnum
public enum Timestamp_Project_Status {

    @XmlEnumValue("valid")
    VALID("valid"),
    @XmlEnumValue("invalid")
    INVALID("invalid");
    private final String value;

    Timestamp_Project_Status(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is case-sensitive, so "valid" yields VALID, but "VALID", an empty string or null
     * falls through the loop and throws IllegalArgumentException with the input.
     */
    public static Timestamp_Project_Status fromValue(String v) {
        for (Timestamp_Project_Status c: Timestamp_Project_Status.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
