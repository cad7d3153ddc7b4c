/*
 * Lists the service_collection_type_list literals as constants; JAXB reads and writes the
 * XmlEnumValue strings, and fromValue performs the same lookup by hand through a linear scan.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code service_collection_type_list} in the client protocol.
 */
@XmlType(name = "service_collection_type_list")
@XmlEnum
public enum Service_Collection_Type_List {

    /**
     * Each space becomes three underscores, so the three-word cached ags image yields
     * CACHED___AGS___IMAGE.
     */
    @XmlEnumValue("cached ags image")
    CACHED___AGS___IMAGE("cached ags image"),
    @XmlEnumValue("cached ags map")
    CACHED___AGS___MAP("cached ags map"),
    @XmlEnumValue("cached bing")
    CACHED___BING("cached bing"),
    @XmlEnumValue("cached ogc wmts")
    CACHED___OGC___WMTS("cached ogc wmts"),
    @XmlEnumValue("cached osm")
    CACHED___OSM("cached osm"),
    /**
     * dynamic alone is a valid value, distinct from the dynamic ags and dynamic ogc variants below
     * it.
     */
    @XmlEnumValue("dynamic")
    DYNAMIC("dynamic"),
    @XmlEnumValue("dynamic ags feature")
    DYNAMIC___AGS___FEATURE("dynamic ags feature"),
    @XmlEnumValue("dynamic ags image")
    DYNAMIC___AGS___IMAGE("dynamic ags image"),
    @XmlEnumValue("dynamic ags map")
    DYNAMIC___AGS___MAP("dynamic ags map"),
    @XmlEnumValue("dynamic ogc wms")
    DYNAMIC___OGC___WMS("dynamic ogc wms"),
    @XmlEnumValue("portalitem")
    PORTALITEM("portalitem"),
    @XmlEnumValue("vectortile ags")
    VECTORTILE___AGS("vectortile ags");

    private final String value;

    Service_Collection_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Service_Collection_Type_List fromValue(String v) {
        // values() returns a fresh array per call, so a failing lookup walks all twelve constants
        // before throwing.
        for (Service_Collection_Type_List c : Service_Collection_Type_List.values()) {
            // Case matters here: Dynamic fails where dynamic succeeds.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
