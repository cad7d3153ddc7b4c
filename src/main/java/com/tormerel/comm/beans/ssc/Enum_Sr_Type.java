package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_sr_type")
@XmlEnum
public enum Enum_Sr_Type {

    @XmlEnumValue("geographic")
    GEOGRAPHIC("geographic"),
    @XmlEnumValue("projected")
    PROJECTED("projected");

    private final String xmlValue;

    Enum_Sr_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Sr_Type fromValue(String s) {
        for (Enum_Sr_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
