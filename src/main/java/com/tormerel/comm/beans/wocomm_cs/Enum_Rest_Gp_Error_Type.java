package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code enum_rest_gp_error_type} in the client protocol.
 */
@XmlType(name = "enum_rest_gp_error_type")
@XmlEnum
public enum Enum_Rest_Gp_Error_Type {

    @XmlEnumValue("failed_to_execute_request")
    FAILED_TO_EXECUTE_REQUEST("failed_to_execute_request"),
    @XmlEnumValue("no_such_tool_configured")
    NO_SUCH_TOOL_CONFIGURED("no_such_tool_configured");

    private final String value;

    Enum_Rest_Gp_Error_Type(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Enum_Rest_Gp_Error_Type fromValue(String v) {
        for (Enum_Rest_Gp_Error_Type c : Enum_Rest_Gp_Error_Type.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
