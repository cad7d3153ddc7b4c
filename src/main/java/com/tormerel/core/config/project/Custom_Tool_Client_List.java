/*
 * Picks which clients a custom tool is offered to, ranging from desktop and flex together, through
 * single client families, up to all clients; each constant holds the sentence-case text written in
 * the XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "custom_tool_client_list")
@XmlEnum
public enum Custom_Tool_Client_List {

    @XmlEnumValue("Desktop and Flex")
    DESKTOP___AND___FLEX("Desktop and Flex"),
    @XmlEnumValue("Mobile client only")
    MOBILE___CLIENT___ONLY("Mobile client only"),
    @XmlEnumValue("Flex client only")
    FLEX___CLIENT___ONLY("Flex client only"),
    @XmlEnumValue("Desktop clients only")
    DESKTOP___CLIENTS___ONLY("Desktop clients only"),
    @XmlEnumValue("All clients")
    ALL___CLIENTS("All clients");
    private final String xmlValue;

    Custom_Tool_Client_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Linear scan over the five constants; text differing only in case, such as "All Clients",
     * matches none and throws IllegalArgumentException.
     */
    public static Custom_Tool_Client_List fromValue(String xmlValue) {
        for (Custom_Tool_Client_List status : Custom_Tool_Client_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
