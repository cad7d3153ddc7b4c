package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_symbol_type")
@XmlEnum
public enum Enum_Symbol_Type {

    @XmlEnumValue("esriPMS")
    ESRI_PMS("esriPMS"),
    @XmlEnumValue("esriSFS")
    ESRI_SFS("esriSFS"),
    @XmlEnumValue("esriSLS")
    ESRI_SLS("esriSLS"),
    @XmlEnumValue("esriSMS")
    ESRI_SMS("esriSMS"),
    @XmlEnumValue("esriTS")
    ESRI_TS("esriTS"),
    @XmlEnumValue("esriPFS")
    ESRI_PFS("esriPFS");

    private final String xmlValue;

    Enum_Symbol_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Symbol_Type fromValue(String s) {
        for (Enum_Symbol_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
