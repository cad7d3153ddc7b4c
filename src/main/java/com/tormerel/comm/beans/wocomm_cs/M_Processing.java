package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code m_processing} in the client protocol.
 */
@XmlType(name = "m_processing")
@XmlEnum
public enum M_Processing {

    @XmlEnumValue("attributive")
    ATTRIBUTIVE("attributive"),
    @XmlEnumValue("full")
    FULL("full"),
    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("spatial")
    SPATIAL("spatial");

    private final String value;

    M_Processing(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static M_Processing fromValue(String v) {
        for (M_Processing c : M_Processing.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
