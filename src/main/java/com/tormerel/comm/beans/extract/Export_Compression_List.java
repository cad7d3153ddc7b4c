package com.tormerel.comm.beans.extract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the data-extract extension.
 */
@XmlType(name = "extract_export_compression_list")
@XmlEnum
public enum Export_Compression_List {

    @XmlEnumValue("JPG")
    JPG("JPG"),
    @XmlEnumValue("LZW")
    LZW("LZW"),
    @XmlEnumValue("NONE")
    NONE("NONE");

    private final String xmlValue;

    Export_Compression_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Export_Compression_List fromValue(String s) {
        for (Export_Compression_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
