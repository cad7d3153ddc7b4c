package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code extractoutput_filetype_list} in the client protocol: the vector extract
 * formats (as Export_Output_Filetype_List of the extract) and the raster ones (GEOTIFF, GEOTIFF_ZIP).
 */
@XmlType(name = "extractoutput_filetype_list")
@XmlEnum
public enum Extractoutput_Filetype_List {

    @XmlEnumValue("R12_DWG")
    R_12___DWG("R12_DWG"),
    @XmlEnumValue("R13_DWG")
    R_13___DWG("R13_DWG"),
    @XmlEnumValue("R14_DWG")
    R_14___DWG("R14_DWG"),
    @XmlEnumValue("R15_DWG")
    R_15___DWG("R15_DWG"),
    @XmlEnumValue("R18_DWG")
    R_18___DWG("R18_DWG"),
    @XmlEnumValue("R21_DWG")
    R_21___DWG("R21_DWG"),
    @XmlEnumValue("R2010_DWG")
    R_2010___DWG("R2010_DWG"),
    @XmlEnumValue("R2013_DWG")
    R_2013___DWG("R2013_DWG"),
    @XmlEnumValue("R2018_DWG")
    R_2018___DWG("R2018_DWG"),
    @XmlEnumValue("R12_DXF")
    R_12___DXF("R12_DXF"),
    @XmlEnumValue("R13_DXF")
    R_13___DXF("R13_DXF"),
    @XmlEnumValue("R14_DXF")
    R_14___DXF("R14_DXF"),
    @XmlEnumValue("R15_DXF")
    R_15___DXF("R15_DXF"),
    @XmlEnumValue("R18_DXF")
    R_18___DXF("R18_DXF"),
    @XmlEnumValue("R21_DXF")
    R_21___DXF("R21_DXF"),
    @XmlEnumValue("R2010_DXF")
    R_2010___DXF("R2010_DXF"),
    @XmlEnumValue("R2013_DXF")
    R_2013___DXF("R2013_DXF"),
    @XmlEnumValue("R2018_DXF")
    R_2018___DXF("R2018_DXF"),
    @XmlEnumValue("SHP")
    SHP("SHP"),
    @XmlEnumValue("PGDB")
    PGDB("PGDB"),
    @XmlEnumValue("FGDB")
    FGDB("FGDB"),
    @XmlEnumValue("GPX")
    GPX("GPX"),
    @XmlEnumValue("GEOJSON")
    GEOJSON("GEOJSON"),
    @XmlEnumValue("GEOTIFF")
    GEOTIFF("GEOTIFF"),
    @XmlEnumValue("GEOTIFF_ZIP")
    GEOTIFF___ZIP("GEOTIFF_ZIP");

    private final String value;

    Extractoutput_Filetype_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Extractoutput_Filetype_List fromValue(String v) {
        for (Extractoutput_Filetype_List c : Extractoutput_Filetype_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
