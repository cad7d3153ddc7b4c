package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code custom_tool_type} in the client protocol.
 */
@XmlType(name = "custom_tool_type")
@XmlEnum
public enum Custom_Tool_Type {

    @XmlEnumValue("advanced")
    ADVANCED("advanced"),
    @XmlEnumValue("identify")
    IDENTIFY("identify"),
    @XmlEnumValue("simple")
    SIMPLE("simple"),
    @XmlEnumValue("sketch")
    SKETCH("sketch"),
    @XmlEnumValue("static")
    STATIC("static");

    private final String value;

    Custom_Tool_Type(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Custom_Tool_Type fromValue(String v) {
        for (Custom_Tool_Type c : Custom_Tool_Type.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
