package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code geometry_type_list} in the client protocol.
 */
@XmlType(name = "geometry_type_list")
@XmlEnum
public enum Geometry_Type_List {

    @XmlEnumValue("line")
    LINE("line"),
    @XmlEnumValue("point")
    POINT("point"),
    @XmlEnumValue("polygon")
    POLYGON("polygon"),
    @XmlEnumValue("rectangle")
    RECTANGLE("rectangle");

    private final String value;

    Geometry_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Geometry_Type_List fromValue(String v) {
        for (Geometry_Type_List c : Geometry_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
