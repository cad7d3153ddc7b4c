package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code time_slider_type_list} in the client protocol.
 */
@XmlType(name = "time_slider_type_list")
@XmlEnum
public enum Time_Slider_Type_List {

    @XmlEnumValue("Point in Time")
    POINT___IN___TIME("Point in Time"),
    @XmlEnumValue("Time Range")
    TIME___RANGE("Time Range"),
    @XmlEnumValue("time point")
    TIME___POINT("time point");

    private final String value;

    Time_Slider_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Time_Slider_Type_List fromValue(String v) {
        for (Time_Slider_Type_List c : Time_Slider_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
