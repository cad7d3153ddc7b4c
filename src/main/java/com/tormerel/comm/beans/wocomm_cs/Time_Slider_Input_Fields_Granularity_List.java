package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code time_slider_input_fields_granularity_list} in the client protocol.
 */
@XmlType(name = "time_slider_input_fields_granularity_list")
@XmlEnum
public enum Time_Slider_Input_Fields_Granularity_List {

    @XmlEnumValue("date")
    DATE("date"),
    @XmlEnumValue("date and time")
    DATE___AND___TIME("date and time");

    private final String value;

    Time_Slider_Input_Fields_Granularity_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Time_Slider_Input_Fields_Granularity_List fromValue(String v) {
        for (Time_Slider_Input_Fields_Granularity_List c : Time_Slider_Input_Fields_Granularity_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
