/*
 * Maps the on, off and auto tokens of status_on_off_list to enum constants for JAXB. value() and
 * fromValue convert each way.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "status_on_off_list")
@XmlEnum
public enum Status_On_Off_List {

    @XmlEnumValue("on")
    ON("on"), 
    @XmlEnumValue("off")
    OFF("off"), 
    @XmlEnumValue("auto")
    AUTO("auto");
    private final String value;

    private Status_On_Off_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Checks the three constants in declaration order with case-sensitive equality, so "ON", an
     * empty string or null throws IllegalArgumentException.
     */
    public static Status_On_Off_List fromValue(String v) {
        for (Status_On_Off_List c : Status_On_Off_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
