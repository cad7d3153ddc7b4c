package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_spatial_relationship")
@XmlEnum
public enum Enum_Spatial_Relationship {

    @XmlEnumValue("esriSpatialRelContains")
    ESRI_SPATIAL_REL_CONTAINS("esriSpatialRelContains"),
    @XmlEnumValue("esriSpatialRelIntersects")
    ESRI_SPATIAL_REL_INTERSECTS("esriSpatialRelIntersects"),
    @XmlEnumValue("esriSpatialRelWithin")
    ESRI_SPATIAL_REL_WITHIN("esriSpatialRelWithin");

    private final String xmlValue;

    Enum_Spatial_Relationship(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Spatial_Relationship fromValue(String s) {
        for (Enum_Spatial_Relationship item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
