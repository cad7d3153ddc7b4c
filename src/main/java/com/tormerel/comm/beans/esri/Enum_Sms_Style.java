package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_sms_style")
@XmlEnum
public enum Enum_Sms_Style {

    @XmlEnumValue("esriSMSX")
    ESRI_SMSX("esriSMSX"),
    @XmlEnumValue("esriSMSCircle")
    ESRI_SMS_CIRCLE("esriSMSCircle"),
    @XmlEnumValue("esriSMSCross")
    ESRI_SMS_CROSS("esriSMSCross"),
    @XmlEnumValue("esriSMSDiamond")
    ESRI_SMS_DIAMOND("esriSMSDiamond"),
    @XmlEnumValue("esriSMSSquare")
    ESRI_SMS_SQUARE("esriSMSSquare"),
    @XmlEnumValue("esriSMSTriangle")
    ESRI_SMS_TRIANGLE("esriSMSTriangle");

    private final String xmlValue;

    Enum_Sms_Style(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Sms_Style fromValue(String s) {
        for (Enum_Sms_Style item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
