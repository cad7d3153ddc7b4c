package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_execution_type")
@XmlEnum
public enum Enum_Execution_Type {

    @XmlEnumValue("esriExecutionTypeAsynchronous")
    ESRI_EXECUTION_TYPE_ASYNCHRONOUS("esriExecutionTypeAsynchronous"),
    @XmlEnumValue("esriExecutionTypeSynchronous")
    ESRI_EXECUTION_TYPE_SYNCHRONOUS("esriExecutionTypeSynchronous");

    private final String xmlValue;

    Enum_Execution_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Execution_Type fromValue(String s) {
        for (Enum_Execution_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
