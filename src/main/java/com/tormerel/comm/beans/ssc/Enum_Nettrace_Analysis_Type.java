package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_nettrace_analysis_type")
@XmlEnum
public enum Enum_Nettrace_Analysis_Type {

    @XmlEnumValue("find-connected")
    FIND___CONNECTED("find-connected"),
    @XmlEnumValue("find-disconnected")
    FIND___DISCONNECTED("find-disconnected"),
    @XmlEnumValue("trace-downstream")
    TRACE___DOWNSTREAM("trace-downstream"),
    @XmlEnumValue("trace-upstream")
    TRACE___UPSTREAM("trace-upstream");

    private final String xmlValue;

    Enum_Nettrace_Analysis_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Nettrace_Analysis_Type fromValue(String s) {
        for (Enum_Nettrace_Analysis_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
