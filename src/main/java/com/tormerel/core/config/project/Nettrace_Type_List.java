/*
 * Enumerates the four net-trace operations, finding connected or disconnected parts and tracing
 * downstream or upstream, each tied to the exact XML text it reads and writes.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nettrace_type_list.
 */
@XmlType(name = "nettrace_type_list")
@XmlEnum
public enum Nettrace_Type_List {

    @XmlEnumValue("Find connected")
    FIND___CONNECTED("Find connected"),
    @XmlEnumValue("Find disconnected")
    FIND___DISCONNECTED("Find disconnected"),
    @XmlEnumValue("Trace downstream")
    TRACE___DOWNSTREAM("Trace downstream"),
    @XmlEnumValue("Trace upstream")
    TRACE___UPSTREAM("Trace upstream");
    private final String label;

    private Nettrace_Type_List(String label) {
        this.label = label;
    }

    public String value() {
        return label;
    }

    /**
     * Scans the four constants in order and returns the first whose label exactly equals the
     * input; anything else throws IllegalArgumentException.
     */
    public static Nettrace_Type_List fromValue(String value) {
        for (Nettrace_Type_List _enum : values()) {
            if (_enum.label.equals(value)) {
                return _enum;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
