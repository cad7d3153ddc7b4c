package com.tormerel.comm.beans.epaper;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the e-paper export extension.
 */
@XmlType(name = "epaper_epaper_output_filetype_list")
@XmlEnum
public enum Epaper_Output_Filetype_List {

    @XmlEnumValue("PDF")
    PDF("PDF"),
    @XmlEnumValue("XLSX")
    XLSX("XLSX"),
    @XmlEnumValue("DOCX")
    DOCX("DOCX"),
    @XmlEnumValue("RTF")
    RTF("RTF"),
    @XmlEnumValue("ODT")
    ODT("ODT"),
    @XmlEnumValue("HTML")
    HTML("HTML");

    private final String xmlValue;

    Epaper_Output_Filetype_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Epaper_Output_Filetype_List fromValue(String s) {
        for (Epaper_Output_Filetype_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
