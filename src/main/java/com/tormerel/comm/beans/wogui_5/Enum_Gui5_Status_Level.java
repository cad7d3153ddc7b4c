package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_status_level")
@XmlEnum
public enum Enum_Gui5_Status_Level {

    @XmlEnumValue("error")
    ERROR("error"),
    @XmlEnumValue("info")
    INFO("info"),
    @XmlEnumValue("warn")
    WARN("warn");

    private final String xmlValue;

    Enum_Gui5_Status_Level(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Status_Level fromValue(String s) {
        for (Enum_Gui5_Status_Level item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
