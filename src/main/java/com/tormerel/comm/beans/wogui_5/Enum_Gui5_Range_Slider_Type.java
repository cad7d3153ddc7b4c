package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_range_slider_type")
@XmlEnum
public enum Enum_Gui5_Range_Slider_Type {

    @XmlEnumValue("value_range-slider")
    VALUE_RANGE___SLIDER("value_range-slider"),
    @XmlEnumValue("single_value-slider")
    SINGLE_VALUE___SLIDER("single_value-slider"),
    @XmlEnumValue("single_value-stepper")
    SINGLE_VALUE___STEPPER("single_value-stepper");

    private final String xmlValue;

    Enum_Gui5_Range_Slider_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Range_Slider_Type fromValue(String s) {
        for (Enum_Gui5_Range_Slider_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
