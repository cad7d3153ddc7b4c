package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code tof_param_type_list} in the client protocol.
 */
@XmlType(name = "tof_param_type_list")
@XmlEnum
public enum Tof_Param_Type_List {

    ;

    private final String value;

    Tof_Param_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Tof_Param_Type_List fromValue(String v) {
        for (Tof_Param_Type_List c : Tof_Param_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
