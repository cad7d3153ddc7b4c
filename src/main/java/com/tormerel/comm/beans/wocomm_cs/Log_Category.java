/*
 * Binds the client protocol's log category literals to enum constants in both directions: JAXB
 * reads and writes the @XmlEnumValue strings, value() returns the same literal the constructor
 * stored, and fromValue scans the declared constants to turn a literal back into its constant.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code log_category} in the client protocol.
 */
@XmlType(name = "log_category")
@XmlEnum
public enum Log_Category {

    @XmlEnumValue("authorization")
    AUTHORIZATION("authorization"),
    @XmlEnumValue("bridge")
    BRIDGE("bridge"),
    @XmlEnumValue("client")
    CLIENT("client"),
    @XmlEnumValue("config")
    CONFIG("config"),
    @XmlEnumValue("controller")
    CONTROLLER("controller"),
    @XmlEnumValue("custom")
    CUSTOM("custom"),
    /**
     * The literal holds a space, and the constant name puts three underscores in its place, so
     * FULLTEXTSEARCH___INDICES.value() returns "fulltextsearch indices".
     */
    @XmlEnumValue("fulltextsearch indices")
    FULLTEXTSEARCH___INDICES("fulltextsearch indices"),
    @XmlEnumValue("fulltextsearch search")
    FULLTEXTSEARCH___SEARCH("fulltextsearch search"),
    @XmlEnumValue("functions editing")
    FUNCTIONS___EDITING("functions editing"),
    @XmlEnumValue("functions nettrace")
    FUNCTIONS___NETTRACE("functions nettrace"),
    @XmlEnumValue("geoserver")
    GEOSERVER("geoserver"),
    @XmlEnumValue("jdbc")
    JDBC("jdbc"),
    @XmlEnumValue("ldap")
    LDAP("ldap"),
    @XmlEnumValue("memory")
    MEMORY("memory"),
    @XmlEnumValue("net")
    NET("net"),
    @XmlEnumValue("thread")
    THREAD("thread"),
    @XmlEnumValue("thread activity")
    THREAD___ACTIVITY("thread activity"),
    @XmlEnumValue("user")
    USER("user"),
    @XmlEnumValue("usermanagement")
    USERMANAGEMENT("usermanagement"),
    @XmlEnumValue("util")
    UTIL("util");

    private final String value;

    Log_Category(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Log_Category fromValue(String v) {
        for (Log_Category c : Log_Category.values()) {
            // Compares case-sensitively, so "JDBC" or " jdbc" fall through to the exception; the
            // literals are all distinct, so at most one constant can match.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
