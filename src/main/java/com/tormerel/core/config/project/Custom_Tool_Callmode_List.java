/*
 * Chooses how a custom tool is invoked, by HTTP or by JavaScript, with fromValue mapping XML text
 * back to a constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "custom_tool_callmode_list")
@XmlEnum
public enum Custom_Tool_Callmode_List {

    HTTP("HTTP"),
    @XmlEnumValue("JavaScript")
    JAVA_SCRIPT("JavaScript");
    private final String xmlValue;

    Custom_Tool_Callmode_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    public static Custom_Tool_Callmode_List fromValue(String xmlValue) {
        for (Custom_Tool_Callmode_List status : Custom_Tool_Callmode_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
