package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code tool_measure_concentric_crosshair_type} in the client protocol.
 */
@XmlType(name = "tool_measure_concentric_crosshair_type")
@XmlEnum
public enum Tool_Measure_Concentric_Crosshair_Type {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("four")
    FOUR("four"),
    @XmlEnumValue("eight")
    EIGHT("eight");

    private final String value;

    Tool_Measure_Concentric_Crosshair_Type(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Tool_Measure_Concentric_Crosshair_Type fromValue(String v) {
        for (Tool_Measure_Concentric_Crosshair_Type c : Tool_Measure_Concentric_Crosshair_Type.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
