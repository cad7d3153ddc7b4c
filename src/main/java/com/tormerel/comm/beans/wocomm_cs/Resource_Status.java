package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code resource_status} in the client protocol.
 */
@XmlType(name = "resource_status")
@XmlEnum
public enum Resource_Status {

    @XmlEnumValue("initialized")
    INITIALIZED("initialized"),
    @XmlEnumValue("initializing")
    INITIALIZING("initializing"),
    @XmlEnumValue("invalid")
    INVALID("invalid"),
    @XmlEnumValue("pending")
    PENDING("pending"),
    @XmlEnumValue("removed")
    REMOVED("removed"),
    @XmlEnumValue("started")
    STARTED("started"),
    @XmlEnumValue("unavailable")
    UNAVAILABLE("unavailable"),
    @XmlEnumValue("unloaded")
    UNLOADED("unloaded"),
    @XmlEnumValue("valid")
    VALID("valid");

    private final String value;

    Resource_Status(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Resource_Status fromValue(String v) {
        for (Resource_Status c : Resource_Status.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * Whether the resource can be used: it is initialized or valid.
     */
    public boolean isAvailable() {
        return this == INITIALIZED || this == VALID;
    }
}
