/*
 * Lists the seven image formats an export may name. Each constant maps to its lowercase XML
 * literal through XmlEnumValue and through the value field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code export_imageformat_list} in the client protocol.
 */
@XmlType(name = "export_imageformat_list")
@XmlEnum
public enum Export_Imageformat_List {

    @XmlEnumValue("eps")
    EPS("eps"),
    @XmlEnumValue("gif")
    GIF("gif"),
    @XmlEnumValue("jpg")
    JPG("jpg"),
    @XmlEnumValue("pdf")
    PDF("pdf"),
    @XmlEnumValue("png")
    PNG("png"),
    @XmlEnumValue("svg")
    SVG("svg"),
    @XmlEnumValue("svgz")
    SVGZ("svgz");

    /**
     * Must equal the XmlEnumValue literal, because JAXB uses the annotation while fromValue and
     * value() use this field.
     */
    private final String value;

    Export_Imageformat_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Export_Imageformat_List fromValue(String v) {
        for (Export_Imageformat_List c : Export_Imageformat_List.values()) {
            // Exact, case-sensitive equals: "png" returns PNG, while "PNG" matches nothing, and
            // "svg" returns SVG, never SVGZ.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
