/*
 * Lists the geometry type names of the map-server REST protocol, pairing each of six constants
 * with its exact XML text; value() gives the text and fromValue maps text back to a constant.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_geometry_type")
@XmlEnum
public enum Enum_Geometry_Type {

    @XmlEnumValue("esriGeometryEnvelope")
    ESRI_GEOMETRY_ENVELOPE("esriGeometryEnvelope"),
    @XmlEnumValue("esriGeometryMultipoint")
    ESRI_GEOMETRY_MULTIPOINT("esriGeometryMultipoint"),
    /**
     * The wire text capitalises Patch in MultiPatch but not point in Multipoint, and the constant
     * names follow that, so only MULTI_PATCH has the extra underscore.
     */
    @XmlEnumValue("esriGeometryMultiPatch")
    ESRI_GEOMETRY_MULTI_PATCH("esriGeometryMultiPatch"),
    @XmlEnumValue("esriGeometryPoint")
    ESRI_GEOMETRY_POINT("esriGeometryPoint"),
    @XmlEnumValue("esriGeometryPolygon")
    ESRI_GEOMETRY_POLYGON("esriGeometryPolygon"),
    @XmlEnumValue("esriGeometryPolyline")
    ESRI_GEOMETRY_POLYLINE("esriGeometryPolyline");

    private final String xmlValue;

    Enum_Geometry_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Geometry_Type fromValue(String s) {
        // A lookup of "esriGeometryMultiPoint" fails because equals is case sensitive.
        for (Enum_Geometry_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
