package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "copyright_sep_list")
@XmlEnum
public enum Copyright_Sep_List {

    @XmlEnumValue(",")
    COMMA(","),
    /**
     * The Java literal here is two characters, a backslash followed by n, so the XML must hold
     * that literal text; an actual line break does not match in fromValue.
     */
    @XmlEnumValue("\\n")
    NEWLINE("\\n");
    private final String xmlValue;

    Copyright_Sep_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    public static Copyright_Sep_List fromValue(String xmlValue) {
        for (Copyright_Sep_List status : Copyright_Sep_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
