/*
 * Lists the external call types of the client protocol, each tied to the exact attribute text JAXB
 * reads and writes. Literals may hold spaces, such as "query layer". The constant names replace
 * each space with three underscores. fromValue maps text back to a constant by a linear,
 * case-sensitive scan.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code extcallid_type_list} in the client protocol.
 */
@XmlType(name = "extcallid_type_list")
@XmlEnum
public enum Extcallid_Type_List {

    @XmlEnumValue("basemap")
    BASEMAP("basemap"),
    @XmlEnumValue("editlayer")
    EDITLAYER("editlayer"),
    @XmlEnumValue("filter")
    FILTER("filter"),
    /**
     * The literal contains a space, so the XML attribute text must match it exactly: "geo
     * bookmark", not "geo_bookmark".
     */
    @XmlEnumValue("geo bookmark")
    GEO___BOOKMARK("geo bookmark"),
    @XmlEnumValue("gp param")
    GP___PARAM("gp param"),
    @XmlEnumValue("gp tool")
    GP___TOOL("gp tool"),
    @XmlEnumValue("key result")
    KEY___RESULT("key result"),
    @XmlEnumValue("key search")
    KEY___SEARCH("key search"),
    @XmlEnumValue("markup style")
    MARKUP___STYLE("markup style"),
    @XmlEnumValue("meetingptsym")
    MEETINGPTSYM("meetingptsym"),
    @XmlEnumValue("neighbor layer")
    NEIGHBOR___LAYER("neighbor layer"),
    @XmlEnumValue("query fts")
    QUERY___FTS("query fts"),
    @XmlEnumValue("query geolocator")
    QUERY___GEOLOCATOR("query geolocator"),
    @XmlEnumValue("query layer")
    QUERY___LAYER("query layer"),
    @XmlEnumValue("query table")
    QUERY___TABLE("query table"),
    @XmlEnumValue("query unknown")
    QUERY___UNKNOWN("query unknown"),
    @XmlEnumValue("query wfs")
    QUERY___WFS("query wfs"),
    @XmlEnumValue("raster layer")
    RASTER___LAYER("raster layer"),
    @XmlEnumValue("repmodel")
    REPMODEL("repmodel"),
    @XmlEnumValue("tool web integration customtool")
    TOOL___WEB___INTEGRATION___CUSTOMTOOL("tool web integration customtool");

    private final String value;

    Extcallid_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Extcallid_Type_List fromValue(String v) {
        for (Extcallid_Type_List c : Extcallid_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached only when no literal equals v. This includes null and strings that differ in
        // case or spacing.
        throw new IllegalArgumentException(v);
    }
}
