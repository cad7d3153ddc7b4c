package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_range_slider_value_type")
@XmlEnum
public enum Enum_Gui5_Range_Slider_Value_Type {

    @XmlEnumValue("numeric")
    NUMERIC("numeric"),
    @XmlEnumValue("date")
    DATE("date"),
    @XmlEnumValue("string")
    STRING("string");

    private final String xmlValue;

    Enum_Gui5_Range_Slider_Value_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Range_Slider_Value_Type fromValue(String s) {
        for (Enum_Gui5_Range_Slider_Value_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
