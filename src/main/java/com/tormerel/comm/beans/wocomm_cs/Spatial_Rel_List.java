package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code spatial_rel_list} in the client protocol.
 */
@XmlType(name = "spatial_rel_list")
@XmlEnum
public enum Spatial_Rel_List {

    @XmlEnumValue("contains")
    CONTAINS("contains"),
    @XmlEnumValue("intersects")
    INTERSECTS("intersects"),
    @XmlEnumValue("within")
    WITHIN("within");

    private final String value;

    Spatial_Rel_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Spatial_Rel_List fromValue(String v) {
        for (Spatial_Rel_List c : Spatial_Rel_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
