package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_error_woext_level")
@XmlEnum
public enum Enum_Error_Woext_Level {

    @XmlEnumValue("error")
    ERROR("error"),
    @XmlEnumValue("fatal")
    FATAL("fatal");

    private final String xmlValue;

    Enum_Error_Woext_Level(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Error_Woext_Level fromValue(String s) {
        for (Enum_Error_Woext_Level item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
