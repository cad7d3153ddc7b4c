package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_docking_position_type")
@XmlEnum
public enum Enum_Gui5_Docking_Position_Type {

    @XmlEnumValue("bottom-center")
    BOTTOM___CENTER("bottom-center"),
    @XmlEnumValue("bottom-left")
    BOTTOM___LEFT("bottom-left"),
    @XmlEnumValue("bottom-right")
    BOTTOM___RIGHT("bottom-right");

    private final String xmlValue;

    Enum_Gui5_Docking_Position_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Docking_Position_Type fromValue(String s) {
        for (Enum_Gui5_Docking_Position_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
