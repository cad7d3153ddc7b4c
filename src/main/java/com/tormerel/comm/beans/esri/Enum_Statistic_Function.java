package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_statistic_function")
@XmlEnum
public enum Enum_Statistic_Function {

    @XmlEnumValue("avg")
    AVG("avg"),
    @XmlEnumValue("count")
    COUNT("count"),
    @XmlEnumValue("max")
    MAX("max"),
    @XmlEnumValue("min")
    MIN("min"),
    @XmlEnumValue("stddev")
    STDDEV("stddev"),
    @XmlEnumValue("sum")
    SUM("sum"),
    @XmlEnumValue("var")
    VAR("var");

    private final String xmlValue;

    Enum_Statistic_Function(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Statistic_Function fromValue(String s) {
        for (Enum_Statistic_Function item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
