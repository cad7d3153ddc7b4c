/*
 * Holds the single raster export format GEOTIFF, with its XML text equal to the name. fromValue
 * uses valueOf, so any other text throws IllegalArgumentException.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "export_output_rasterfiletype_list")
@XmlEnum
public enum Export_Output_Rasterfiletype_List {

    GEOTIFF;

    public String value() {
        return name();
    }

    public static Export_Output_Rasterfiletype_List fromValue(String v) {
        return valueOf(v);
    }

}
