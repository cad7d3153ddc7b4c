package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code print_output_filetype_list} in the client protocol.
 */
@XmlType(name = "print_output_filetype_list")
@XmlEnum
public enum Print_Output_Filetype_List {

    @XmlEnumValue("PDF (web optimized)")
    PDF____WEB___OPTIMIZED__("PDF (web optimized)"),
    @XmlEnumValue("jpg")
    JPG("jpg"),
    @XmlEnumValue("pdf")
    PDF("pdf");

    private final String value;

    Print_Output_Filetype_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Print_Output_Filetype_List fromValue(String v) {
        for (Print_Output_Filetype_List c : Print_Output_Filetype_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
