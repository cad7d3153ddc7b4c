/*
 * Maps three status values to XML, using each constant's own name.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "status_types")
@XmlEnum
public enum Status_Types
{

    SUCCESS, ERROR, WARN;

    public String value() {
        return name();
    }

    /**
     * Text that is not exactly a constant name throws IllegalArgumentException.
     */
    public static Status_Types fromValue(String v) {
        return valueOf(v);
    }

}
