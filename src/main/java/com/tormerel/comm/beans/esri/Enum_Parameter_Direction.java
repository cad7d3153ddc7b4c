package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_parameter_direction")
@XmlEnum
public enum Enum_Parameter_Direction {

    @XmlEnumValue("esriGPParameterDirectionInput")
    ESRI_GP_PARAMETER_DIRECTION_INPUT("esriGPParameterDirectionInput"),
    @XmlEnumValue("esriGPParameterDirectionOutput")
    ESRI_GP_PARAMETER_DIRECTION_OUTPUT("esriGPParameterDirectionOutput");

    private final String xmlValue;

    Enum_Parameter_Direction(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Parameter_Direction fromValue(String s) {
        for (Enum_Parameter_Direction item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
