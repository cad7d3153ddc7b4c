/*
 * Maps the epaper_output_filetype_list XML enumeration; without XmlEnumValue, each constant's name
 * is also its XML text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "epaper_output_filetype_list")
@XmlEnum
public enum Epaper_Output_Filetype_List {

    PDF,
    XLSX,
    DOCX,
    RTF,
    ODT,
    HTML
    ;

    public String value() {
        return name();
    }

    /**
     * Delegates to valueOf, so "pdf" throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static Epaper_Output_Filetype_List fromValue(String v) {
        return valueOf(v);
    }

}
