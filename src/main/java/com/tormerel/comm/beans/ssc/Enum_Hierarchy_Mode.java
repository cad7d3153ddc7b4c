package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_hierarchy_mode")
@XmlEnum
public enum Enum_Hierarchy_Mode {

    @XmlEnumValue("flattened")
    FLATTENED("flattened"),
    @XmlEnumValue("hierarchical")
    HIERARCHICAL("hierarchical");

    private final String xmlValue;

    Enum_Hierarchy_Mode(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Hierarchy_Mode fromValue(String s) {
        for (Enum_Hierarchy_Mode item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
