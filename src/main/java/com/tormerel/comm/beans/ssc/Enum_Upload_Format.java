package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_upload_format")
@XmlEnum
public enum Enum_Upload_Format {

    @XmlEnumValue("dwg")
    DWG("dwg"),
    @XmlEnumValue("dxf")
    DXF("dxf"),
    @XmlEnumValue("frc")
    FRC("frc"),
    @XmlEnumValue("gpx")
    GPX("gpx"),
    @XmlEnumValue("kml")
    KML("kml"),
    @XmlEnumValue("lpk")
    LPK("lpk"),
    @XmlEnumValue("raster")
    RASTER("raster"),
    @XmlEnumValue("shp")
    SHP("shp"),
    @XmlEnumValue("txt")
    TXT("txt");

    private final String xmlValue;

    Enum_Upload_Format(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Upload_Format fromValue(String s) {
        for (Enum_Upload_Format item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
