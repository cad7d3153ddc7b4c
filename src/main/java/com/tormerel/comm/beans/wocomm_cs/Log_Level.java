package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code log_level} in the client protocol.
 */
@XmlType(name = "log_level")
@XmlEnum
public enum Log_Level {

    @XmlEnumValue("TRACE")
    TRACE("TRACE"),
    @XmlEnumValue("DEBUG")
    DEBUG("DEBUG"),
    @XmlEnumValue("INFO")
    INFO("INFO"),
    @XmlEnumValue("WARN")
    WARN("WARN"),
    @XmlEnumValue("ERROR")
    ERROR("ERROR"),
    @XmlEnumValue("FATAL")
    FATAL("FATAL");

    private final String value;

    Log_Level(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Log_Level fromValue(String v) {
        for (Log_Level c : Log_Level.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
