/*
 * Maps each kind of map-server endpoint to the exact text it takes in XML, and back again. Each
 * constant keeps its text in a final field. value() hands that text out, and fromValue() finds the
 * constant by scanning values() in declaration order, so fromValue(c.value()) returns c for every
 * constant c. For example, fromValue("MapServer") gives MAP_SERVER, while "mapserver" throws.
 */
package com.tormerel.comm.beans.comm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the values shared by the map-server protocols.
 */
@XmlType(name = "enum_server")
@XmlEnum
public enum Enum_Server {

    @XmlEnumValue("FeatureServer")
    FEATURE_SERVER("FeatureServer"),
    @XmlEnumValue("GeocodeServer")
    GEOCODE_SERVER("GeocodeServer"),
    @XmlEnumValue("GeometryServer")
    GEOMETRY_SERVER("GeometryServer"),
    @XmlEnumValue("GeonisServer")
    GEONIS_SERVER("GeonisServer"),
    @XmlEnumValue("GPServer")
    GP_SERVER("GPServer"),
    @XmlEnumValue("ImageServer")
    IMAGE_SERVER("ImageServer"),
    /**
     * Unlike most constants, this text and the one for TOKEN_SERVER are lower case and lack the
     * Server suffix, so lookups must pass "info" or "tokens" exactly as written.
     */
    @XmlEnumValue("info")
    INFO_SERVER("info"),
    @XmlEnumValue("MapServer")
    MAP_SERVER("MapServer"),
    @XmlEnumValue("NAServer")
    NA_SERVER("NAServer"),
    @XmlEnumValue("tokens")
    TOKEN_SERVER("tokens"),
    @XmlEnumValue("VectorTileServer")
    VECTOR_TILE_SERVER("VectorTileServer");

    private final String xmlValue;

    Enum_Server(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Server fromValue(String s) {
        for (Enum_Server item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
