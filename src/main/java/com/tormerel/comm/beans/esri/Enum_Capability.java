/*
 * Lists the capability names of the map-server REST protocol, each constant carrying the exact
 * mixed-case text used in XML; value() returns that text and fromValue maps text back to a
 * constant.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_capability")
@XmlEnum
public enum Enum_Capability {

    @XmlEnumValue("Catalog")
    CATALOG("Catalog"),
    @XmlEnumValue("Data")
    DATA("Data"),
    @XmlEnumValue("Download")
    DOWNLOAD("Download"),
    @XmlEnumValue("Editing")
    EDITING("Editing"),
    @XmlEnumValue("Image")
    IMAGE("Image"),
    @XmlEnumValue("Map")
    MAP("Map"),
    @XmlEnumValue("Mensuration")
    MENSURATION("Mensuration"),
    @XmlEnumValue("Metadata")
    METADATA("Metadata"),
    @XmlEnumValue("Pixels")
    PIXELS("Pixels"),
    @XmlEnumValue("Query")
    QUERY("Query"),
    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Update")
    UPDATE("Update"),
    @XmlEnumValue("Delete")
    DELETE("Delete"),
    @XmlEnumValue("Uploads")
    UPLOADS("Uploads"),
    @XmlEnumValue("Sync")
    SYNC("Sync"),
    @XmlEnumValue("Extract")
    EXTRACT("Extract"),
    /**
     * The constant name splits the camel case with an underscore, but the wire text stays
     * ChangeTracking, so lookups must use value() rather than name().
     */
    @XmlEnumValue("ChangeTracking")
    CHANGE_TRACKING("ChangeTracking");

    private final String xmlValue;

    Enum_Capability(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Capability fromValue(String s) {
        // Linear scan over seventeen constants; "data" finds nothing because equals is case
        // sensitive, while "Data" returns DATA on the second comparison.
        for (Enum_Capability item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
