package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_checked_state")
@XmlEnum
public enum Enum_Gui5_Checked_State {

    @XmlEnumValue("disabled")
    DISABLED("disabled"),
    @XmlEnumValue("enabled-off")
    ENABLED___OFF("enabled-off"),
    @XmlEnumValue("enabled-on")
    ENABLED___ON("enabled-on");

    private final String xmlValue;

    Enum_Gui5_Checked_State(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Checked_State fromValue(String s) {
        for (Enum_Gui5_Checked_State item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
