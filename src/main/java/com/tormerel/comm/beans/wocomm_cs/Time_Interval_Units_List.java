/*
 * Maps each allowed interval-unit string of the XML to an enum constant. JAXB uses the
 * XmlEnumValue literals, while value() and fromValue convert in each direction for application
 * code.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code time_interval_units_list} in the client protocol.
 */
@XmlType(name = "time_interval_units_list")
@XmlEnum
public enum Time_Interval_Units_List {

    @XmlEnumValue("equal intervals")
    EQUAL___INTERVALS("equal intervals"),
    @XmlEnumValue("time units milliseconds")
    TIME___UNITS___MILLISECONDS("time units milliseconds"),
    @XmlEnumValue("time units seconds")
    TIME___UNITS___SECONDS("time units seconds"),
    @XmlEnumValue("time units minutes")
    TIME___UNITS___MINUTES("time units minutes"),
    @XmlEnumValue("time units hours")
    TIME___UNITS___HOURS("time units hours"),
    @XmlEnumValue("time units days")
    TIME___UNITS___DAYS("time units days"),
    @XmlEnumValue("time units weeks")
    TIME___UNITS___WEEKS("time units weeks"),
    @XmlEnumValue("time units months")
    TIME___UNITS___MONTHS("time units months"),
    @XmlEnumValue("time units years")
    TIME___UNITS___YEARS("time units years"),
    @XmlEnumValue("time units decades")
    TIME___UNITS___DECADES("time units decades"),
    @XmlEnumValue("time units centuries")
    TIME___UNITS___CENTURIES("time units centuries");

    /**
     * The exact XML literal, which differs from name(): TIME___UNITS___DAYS.value() is "time units
     * days", while name() returns "TIME___UNITS___DAYS".
     */
    private final String value;

    Time_Interval_Units_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Time_Interval_Units_List fromValue(String v) {
        for (Time_Interval_Units_List c : Time_Interval_Units_List.values()) {
            // The match is exact and case-sensitive, so fromValue("time units hours") returns
            // TIME___UNITS___HOURS, but "Time units hours" or a value with a trailing space
            // throws. c.value is never null, so equals with a null argument returns false instead
            // of throwing.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
