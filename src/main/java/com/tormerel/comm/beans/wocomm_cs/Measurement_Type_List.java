package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code measurement_type_list} in the client protocol.
 */
@XmlType(name = "measurement_type_list")
@XmlEnum
public enum Measurement_Type_List {

    @XmlEnumValue("planar")
    PLANAR("planar"),
    @XmlEnumValue("geodesic")
    GEODESIC("geodesic");

    private final String value;

    Measurement_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Measurement_Type_List fromValue(String v) {
        for (Measurement_Type_List c : Measurement_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
