package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code resource_type_list} in the client protocol.
 */
@XmlType(name = "resource_type_list")
@XmlEnum
public enum Resource_Type_List {

    @XmlEnumValue("project")
    PROJECT("project"),
    @XmlEnumValue("application")
    APPLICATION("application"),
    @XmlEnumValue("usermanagement")
    USERMANAGEMENT("usermanagement"),
    @XmlEnumValue("database connection")
    DATABASE___CONNECTION("database connection");

    private final String value;

    Resource_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Resource_Type_List fromValue(String v) {
        for (Resource_Type_List c : Resource_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
