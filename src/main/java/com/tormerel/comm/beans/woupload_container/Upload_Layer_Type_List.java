package com.tormerel.comm.beans.woupload_container;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the upload container (the persisted state of an upload).
 */
@XmlType(name = "woupload_container_upload_layer_type_list")
@XmlEnum
public enum Upload_Layer_Type_List {

    @XmlEnumValue("feature")
    FEATURE("feature"),
    @XmlEnumValue("feature_group")
    FEATURE_GROUP("feature_group"),
    @XmlEnumValue("raster")
    RASTER("raster");

    private final String xmlValue;

    Upload_Layer_Type_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Upload_Layer_Type_List fromValue(String s) {
        for (Upload_Layer_Type_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
