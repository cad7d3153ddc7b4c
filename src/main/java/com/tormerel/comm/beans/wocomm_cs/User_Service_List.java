/*
 * Enumerates the four user_service_list literals, each "service user" plus a suffix. They map to
 * constants both for JAXB and for code, through value and fromValue.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code user_service_list} in the client protocol.
 */
@XmlType(name = "user_service_list")
@XmlEnum
public enum User_Service_List {

    /**
     * Every space in the literal becomes a triple underscore in the constant, so name() and
     * value() never match.
     */
    @XmlEnumValue("service user agsgprest")
    SERVICE___USER___AGSGPREST("service user agsgprest"),
    @XmlEnumValue("service user agsimagerest")
    SERVICE___USER___AGSIMAGEREST("service user agsimagerest"),
    @XmlEnumValue("service user agsrest")
    SERVICE___USER___AGSREST("service user agsrest"),
    @XmlEnumValue("service user wms")
    SERVICE___USER___WMS("service user wms");

    private final String value;

    User_Service_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static User_Service_List fromValue(String v) {
        // Scans all four constants. A null argument falls through to the IllegalArgumentException,
        // since equals on a constant's string returns false for null.
        for (User_Service_List c : User_Service_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
