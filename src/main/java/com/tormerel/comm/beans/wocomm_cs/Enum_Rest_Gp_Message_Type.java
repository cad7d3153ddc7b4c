package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code enum_rest_gp_message_type} in the client protocol.
 */
@XmlType(name = "enum_rest_gp_message_type")
@XmlEnum
public enum Enum_Rest_Gp_Message_Type {

    ;

    private final String value;

    Enum_Rest_Gp_Message_Type(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Enum_Rest_Gp_Message_Type fromValue(String v) {
        for (Enum_Rest_Gp_Message_Type c : Enum_Rest_Gp_Message_Type.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
