package com.tormerel.comm.beans.extract;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the data-extract extension.
 */
@XmlType(name = "extract_export_output_rasterfiletype_list")
@XmlEnum
public enum Export_Output_Rasterfiletype_List {

    @XmlEnumValue("GEOTIFF_ZIP")
    GEOTIFF___ZIP("GEOTIFF_ZIP"),
    @XmlEnumValue("GEOTIFF")
    GEOTIFF("GEOTIFF");

    private final String xmlValue;

    Export_Output_Rasterfiletype_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Export_Output_Rasterfiletype_List fromValue(String s) {
        for (Export_Output_Rasterfiletype_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
