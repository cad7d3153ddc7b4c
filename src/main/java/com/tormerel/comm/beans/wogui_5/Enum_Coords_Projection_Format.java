package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_coords_projection_format")
@XmlEnum
public enum Enum_Coords_Projection_Format {

    @XmlEnumValue("decimal")
    DECIMAL("decimal"),
    @XmlEnumValue("degree")
    DEGREE("degree"),
    @XmlEnumValue("degree-decimal-minutes")
    DEGREE___DECIMAL___MINUTES("degree-decimal-minutes");

    private final String xmlValue;

    Enum_Coords_Projection_Format(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Coords_Projection_Format fromValue(String s) {
        for (Enum_Coords_Projection_Format item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
