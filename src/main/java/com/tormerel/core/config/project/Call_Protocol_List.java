/*
 * Restricts a call protocol setting to email or phone, with each constant carrying the exact text
 * used in the XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "call_protocol_list")
@XmlEnum
public enum Call_Protocol_List {

    @XmlEnumValue("email")
    EMAIL("email"),
    @XmlEnumValue("phone")
    PHONE("phone");
    private final String xmlValue;

    Call_Protocol_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case-sensitive: fromValue("Email") or null falls through the loop and
     * throws IllegalArgumentException.
     */
    public static Call_Protocol_List fromValue(String xmlValue) {
        for (Call_Protocol_List status : Call_Protocol_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
