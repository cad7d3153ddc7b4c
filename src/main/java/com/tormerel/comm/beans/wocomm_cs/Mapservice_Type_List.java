package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code mapservice_type_list} in the client protocol.
 */
@XmlType(name = "mapservice_type_list")
@XmlEnum
public enum Mapservice_Type_List {

    @XmlEnumValue("cached")
    CACHED("cached"),
    @XmlEnumValue("dynamic")
    DYNAMIC("dynamic");

    private final String value;

    Mapservice_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Mapservice_Type_List fromValue(String v) {
        for (Mapservice_Type_List c : Mapservice_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
