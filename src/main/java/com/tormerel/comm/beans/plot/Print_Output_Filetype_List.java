/*
 * Lists the output file formats of the print extension. Each constant carries the exact XML text
 * it is written as, and value() and fromValue convert between the constant and that text.
 */
package com.tormerel.comm.beans.plot;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the print (plot) extension.
 */
@XmlType(name = "plot_print_output_filetype_list")
@XmlEnum
public enum Print_Output_Filetype_List {

    @XmlEnumValue("JPG")
    JPG("JPG"),
    @XmlEnumValue("PDF")
    PDF("PDF"),
    /**
     * The Java name differs from the text: value() returns PDF(weboptimized), and
     * fromValue("PDF(weboptimized)") returns this constant.
     */
    @XmlEnumValue("PDF(weboptimized)")
    PDF____WEB___OPTIMIZED__("PDF(weboptimized)"),
    @XmlEnumValue("PNG")
    PNG("PNG"),
    @XmlEnumValue("TIF")
    TIF("TIF"),
    @XmlEnumValue("GIF")
    GIF("GIF"),
    @XmlEnumValue("EMF")
    EMF("EMF");

    /**
     * Must equal each constant's XmlEnumValue text, because value() and fromValue use this field
     * while JAXB uses the annotation.
     */
    private final String xmlValue;

    Print_Output_Filetype_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Print_Output_Filetype_List fromValue(String s) {
        // Scans the constants in declaration order; the texts are distinct, so the first match is
        // the only one.
        for (Print_Output_Filetype_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
