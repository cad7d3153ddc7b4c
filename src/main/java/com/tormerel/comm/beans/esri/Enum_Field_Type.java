/*
 * Lists the field type names of the map-server REST protocol, each constant tied to its exact XML
 * text; value() returns it and fromValue maps it back, rejecting any text outside the thirteen
 * listed.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_field_type")
@XmlEnum
public enum Enum_Field_Type {

    @XmlEnumValue("esriFieldTypeBlob")
    ESRI_FIELD_TYPE_BLOB("esriFieldTypeBlob"),
    @XmlEnumValue("esriFieldTypeDate")
    ESRI_FIELD_TYPE_DATE("esriFieldTypeDate"),
    @XmlEnumValue("esriFieldTypeDouble")
    ESRI_FIELD_TYPE_DOUBLE("esriFieldTypeDouble"),
    @XmlEnumValue("esriFieldTypeGeometry")
    ESRI_FIELD_TYPE_GEOMETRY("esriFieldTypeGeometry"),
    @XmlEnumValue("esriFieldTypeInteger")
    ESRI_FIELD_TYPE_INTEGER("esriFieldTypeInteger"),
    /**
     * The XML text keeps the upper-case OID, GUID and XML suffixes, so "esriFieldTypeOid" does not
     * match.
     */
    @XmlEnumValue("esriFieldTypeOID")
    ESRI_FIELD_TYPE_OID("esriFieldTypeOID"),
    @XmlEnumValue("esriFieldTypeSmallInteger")
    ESRI_FIELD_TYPE_SMALL_INTEGER("esriFieldTypeSmallInteger"),
    @XmlEnumValue("esriFieldTypeString")
    ESRI_FIELD_TYPE_STRING("esriFieldTypeString"),
    /**
     * GlobalID and GUID are separate constants with separate texts; the Java name adds an
     * underscore only for the camel break in GlobalID.
     */
    @XmlEnumValue("esriFieldTypeGlobalID")
    ESRI_FIELD_TYPE_GLOBAL_ID("esriFieldTypeGlobalID"),
    @XmlEnumValue("esriFieldTypeGUID")
    ESRI_FIELD_TYPE_GUID("esriFieldTypeGUID"),
    @XmlEnumValue("esriFieldTypeRaster")
    ESRI_FIELD_TYPE_RASTER("esriFieldTypeRaster"),
    @XmlEnumValue("esriFieldTypeSingle")
    ESRI_FIELD_TYPE_SINGLE("esriFieldTypeSingle"),
    @XmlEnumValue("esriFieldTypeXML")
    ESRI_FIELD_TYPE_XML("esriFieldTypeXML");

    private final String xmlValue;

    Enum_Field_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Field_Type fromValue(String s) {
        // Scans all thirteen in declaration order, so the last constant, XML, needs thirteen
        // comparisons.
        for (Enum_Field_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
