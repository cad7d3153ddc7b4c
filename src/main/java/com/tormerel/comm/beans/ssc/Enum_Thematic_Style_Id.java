package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_thematic_style_id")
@XmlEnum
public enum Enum_Thematic_Style_Id {

    @XmlEnumValue("native-style")
    NATIVE___STYLE("native-style"),
    @XmlEnumValue("random-style")
    RANDOM___STYLE("random-style");

    private final String xmlValue;

    Enum_Thematic_Style_Id(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Thematic_Style_Id fromValue(String s) {
        for (Enum_Thematic_Style_Id item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
