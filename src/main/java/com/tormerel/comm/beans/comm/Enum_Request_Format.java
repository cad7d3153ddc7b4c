package com.tormerel.comm.beans.comm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the values shared by the map-server protocols.
 */
@XmlType(name = "enum_request_format")
@XmlEnum
public enum Enum_Request_Format {

    @XmlEnumValue("pjson")
    PJSON("pjson");

    private final String xmlValue;

    Enum_Request_Format(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Request_Format fromValue(String s) {
        for (Enum_Request_Format item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
