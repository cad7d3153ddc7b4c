package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code epaper_output_filetype_list} in the client protocol.
 */
@XmlType(name = "epaper_output_filetype_list")
@XmlEnum
public enum Epaper_Output_Filetype_List {

    @XmlEnumValue("pdf")
    PDF("pdf");

    private final String value;

    Epaper_Output_Filetype_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Epaper_Output_Filetype_List fromValue(String v) {
        for (Epaper_Output_Filetype_List c : Epaper_Output_Filetype_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
