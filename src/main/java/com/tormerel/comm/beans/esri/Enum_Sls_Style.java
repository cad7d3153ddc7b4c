package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_sls_style")
@XmlEnum
public enum Enum_Sls_Style {

    @XmlEnumValue("esriSLSDash")
    ESRI_SLS_DASH("esriSLSDash"),
    @XmlEnumValue("esriSLSDashDot")
    ESRI_SLS_DASH_DOT("esriSLSDashDot"),
    @XmlEnumValue("esriSLSDashDotDot")
    ESRI_SLS_DASH_DOT_DOT("esriSLSDashDotDot"),
    @XmlEnumValue("esriSLSDot")
    ESRI_SLS_DOT("esriSLSDot"),
    @XmlEnumValue("esriSLSSolid")
    ESRI_SLS_SOLID("esriSLSSolid");

    private final String xmlValue;

    Enum_Sls_Style(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Sls_Style fromValue(String s) {
        for (Enum_Sls_Style item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
