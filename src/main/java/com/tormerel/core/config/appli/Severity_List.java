/*
 * Lists four severities whose XML form equals the constant name.
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * This enum provides a list of severities.
 *
 *
 */
@XmlType(name = "severity_list")
@XmlEnum
public enum Severity_List {

    FATAL,
    ERROR,
    WARNING,
    DEBUG;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException on any other text and NullPointerException on null.
     */
    public static Severity_List fromValue(String v) {
        return valueOf(v);
    }

}
