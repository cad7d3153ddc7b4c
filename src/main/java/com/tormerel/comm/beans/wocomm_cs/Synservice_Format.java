package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code synservice_format} in the client protocol.
 */
@XmlType(name = "synservice_format")
@XmlEnum
public enum Synservice_Format {

    @XmlEnumValue("image")
    IMAGE("image"),
    @XmlEnumValue("json")
    JSON("json"),
    @XmlEnumValue("xml")
    XML("xml");

    private final String value;

    Synservice_Format(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Synservice_Format fromValue(String v) {
        for (Synservice_Format c : Synservice_Format.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
