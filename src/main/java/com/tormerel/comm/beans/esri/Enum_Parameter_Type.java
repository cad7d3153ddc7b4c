package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_parameter_type")
@XmlEnum
public enum Enum_Parameter_Type {

    @XmlEnumValue("esriGPParameterTypeRequired")
    ESRI_GP_PARAMETER_TYPE_REQUIRED("esriGPParameterTypeRequired"),
    @XmlEnumValue("esriGPParameterTypeOptional")
    ESRI_GP_PARAMETER_TYPE_OPTIONAL("esriGPParameterTypeOptional"),
    @XmlEnumValue("esriGPParameterTypeDerived")
    ESRI_GP_PARAMETER_TYPE_DERIVED("esriGPParameterTypeDerived");

    private final String xmlValue;

    Enum_Parameter_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Parameter_Type fromValue(String s) {
        for (Enum_Parameter_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
