/*
 * Maps the fourteen upload_mime_list literals to enum constants. value and fromValue offer the
 * same mapping that JAXB applies through XmlEnumValue.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code upload_mime_list} in the client protocol.
 */
@XmlType(name = "upload_mime_list")
@XmlEnum
public enum Upload_Mime_List {

    @XmlEnumValue("csv")
    CSV("csv"),
    @XmlEnumValue("dwg")
    DWG("dwg"),
    @XmlEnumValue("dxf")
    DXF("dxf"),
    /**
     * In the constant name, each space of "gpx 1 0" becomes a triple underscore, giving
     * GPX___1___0. The two GPX constants differ only in their final digit.
     */
    @XmlEnumValue("gpx 1 0")
    GPX___1___0("gpx 1 0"),
    @XmlEnumValue("gpx 1 1")
    GPX___1___1("gpx 1 1"),
    /**
     * jpeg and jpg are separate constants, so fromValue keeps them apart and a test for one does
     * not match the other.
     */
    @XmlEnumValue("jpeg")
    JPEG("jpeg"),
    @XmlEnumValue("jpg")
    JPG("jpg"),
    @XmlEnumValue("kml")
    KML("kml"),
    @XmlEnumValue("kmz")
    KMZ("kmz"),
    @XmlEnumValue("lpk")
    LPK("lpk"),
    @XmlEnumValue("png")
    PNG("png"),
    @XmlEnumValue("txt")
    TXT("txt"),
    @XmlEnumValue("wildcard")
    WILDCARD("wildcard"),
    @XmlEnumValue("zip")
    ZIP("zip");

    private final String value;

    Upload_Mime_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Upload_Mime_List fromValue(String v) {
        // The comparison is exact and case sensitive, so "CSV" or "csv " falls through to the
        // IllegalArgumentException.
        for (Upload_Mime_List c : Upload_Mime_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
