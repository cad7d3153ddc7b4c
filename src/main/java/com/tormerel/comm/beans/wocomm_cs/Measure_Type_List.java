package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code measure_type_list} in the client protocol.
 */
@XmlType(name = "measure_type_list")
@XmlEnum
public enum Measure_Type_List {

    @XmlEnumValue("latlon")
    LATLON("latlon"),
    @XmlEnumValue("planar")
    PLANAR("planar"),
    @XmlEnumValue("webmercator")
    WEBMERCATOR("webmercator");

    private final String value;

    Measure_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Measure_Type_List fromValue(String v) {
        for (Measure_Type_List c : Measure_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
