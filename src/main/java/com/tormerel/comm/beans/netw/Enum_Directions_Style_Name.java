package com.tormerel.comm.beans.netw;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the network-analysis (routing) protocol.
 */
@XmlType(name = "enum_directions_style_name")
@XmlEnum
public enum Enum_Directions_Style_Name {

    @XmlEnumValue("naDesktop")
    NA___DESKTOP("naDesktop");

    private final String xmlValue;

    Enum_Directions_Style_Name(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Directions_Style_Name fromValue(String s) {
        for (Enum_Directions_Style_Name item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
