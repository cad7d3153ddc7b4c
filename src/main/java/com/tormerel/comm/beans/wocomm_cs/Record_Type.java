package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code record_type} in the client protocol.
 */
@XmlType(name = "record_type")
@XmlEnum
public enum Record_Type {

    @XmlEnumValue("maptip")
    MAPTIP("maptip"),
    @XmlEnumValue("search")
    SEARCH("search");

    private final String value;

    Record_Type(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Record_Type fromValue(String v) {
        for (Record_Type c : Record_Type.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
