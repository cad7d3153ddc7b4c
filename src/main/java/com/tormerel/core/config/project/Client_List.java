/*
 * Lists the six client kinds a configuration may name, mapping each constant to its lowercase XML
 * text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "client_list")
@XmlEnum
public enum Client_List {

    @XmlEnumValue("html")
    HTML("html"),
    @XmlEnumValue("flex")
    FLEX("flex"),
    @XmlEnumValue("core")
    CORE("core"),
    @XmlEnumValue("corejs")
    COREJS("corejs"),
    @XmlEnumValue("mobile")
    MOBILE("mobile"),
    @XmlEnumValue("flexjs")
    FLEXJS("flexjs");
    private final String xmlValue;

    Client_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose text equals the
     * input; "HTML" finds nothing because the stored text is lowercase, so it throws
     * IllegalArgumentException.
     */
    public static Client_List fromValue(String xmlValue) {
        for (Client_List status : Client_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
