package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code cache_type_list} in the client protocol.
 */
@XmlType(name = "cache_type_list")
@XmlEnum
public enum Cache_Type_List {

    @XmlEnumValue("prerendered")
    PRERENDERED("prerendered");

    private final String value;

    Cache_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Cache_Type_List fromValue(String v) {
        for (Cache_Type_List c : Cache_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
