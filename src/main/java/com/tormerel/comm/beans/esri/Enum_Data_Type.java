package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_data_type")
@XmlEnum
public enum Enum_Data_Type {

    @XmlEnumValue("GPFeatureRecordSetLayer")
    GP_FEATURE_RECORD_SET_LAYER("GPFeatureRecordSetLayer"),
    @XmlEnumValue("GPRecordSet")
    GP_RECORD_SET("GPRecordSet"),
    @XmlEnumValue("GPString")
    GP_STRING("GPString"),
    @XmlEnumValue("GPBoolean")
    GP_BOOLEAN("GPBoolean"),
    @XmlEnumValue("GPDouble")
    GP_DOUBLE("GPDouble"),
    @XmlEnumValue("GPLong")
    GP_LONG("GPLong"),
    @XmlEnumValue("GPDate")
    GP_DATE("GPDate"),
    @XmlEnumValue("GPLinearUnit")
    GP_LINEAR_UNIT("GPLinearUnit"),
    @XmlEnumValue("GPDataFile")
    GP_DATA_FILE("GPDataFile"),
    @XmlEnumValue("GPRasterDataLayer")
    GP_RASTER_DATA_LAYER("GPRasterDataLayer"),
    @XmlEnumValue("GPMultiValue:GPString")
    GP_MULTI_VALUE_GP_STRING("GPMultiValue:GPString");

    private final String xmlValue;

    Enum_Data_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Data_Type fromValue(String s) {
        for (Enum_Data_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
