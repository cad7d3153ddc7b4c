package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_stroke_style")
@XmlEnum
public enum Enum_Gui5_Stroke_Style {

    @XmlEnumValue("dash")
    DASH("dash"),
    @XmlEnumValue("dash-dot")
    DASH___DOT("dash-dot"),
    @XmlEnumValue("dash-dot-dot")
    DASH___DOT___DOT("dash-dot-dot"),
    @XmlEnumValue("dot")
    DOT("dot"),
    @XmlEnumValue("solid")
    SOLID("solid");

    private final String xmlValue;

    Enum_Gui5_Stroke_Style(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Stroke_Style fromValue(String s) {
        for (Enum_Gui5_Stroke_Style item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
