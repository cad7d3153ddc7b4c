/*
 * Binds each shape kind to the XML text JAXB uses for it; value() and fromValue convert in each
 * direction. Constant names keep the letters and digits of the XML text, as K_5_LABEL does for
 * k_5_label. The @XmlEnumValue text and the constructor argument must match, since JAXB reads one
 * and value() and fromValue read the other.
 */
package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_shape_type")
@XmlEnum
public enum Enum_Gui5_Shape_Type {

    @XmlEnumValue("circle")
    CIRCLE("circle"),
    @XmlEnumValue("freelabel")
    FREELABEL("freelabel"),
    @XmlEnumValue("image")
    IMAGE("image"),
    @XmlEnumValue("k_5_label")
    K_5_LABEL("k_5_label"),
    @XmlEnumValue("point")
    POINT("point"),
    @XmlEnumValue("polycircle")
    POLYCIRCLE("polycircle"),
    @XmlEnumValue("polygon")
    POLYGON("polygon"),
    @XmlEnumValue("polyline")
    POLYLINE("polyline"),
    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("northline")
    NORTHLINE("northline"),
    @XmlEnumValue("perpendicularline")
    PERPENDICULARLINE("perpendicularline");

    private final String xmlValue;

    Enum_Gui5_Shape_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Shape_Type fromValue(String s) {
        // This is a linear scan over eleven constants, and "perpendicularline" is the last one, so
        // it is matched only after ten misses.
        for (Enum_Gui5_Shape_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
