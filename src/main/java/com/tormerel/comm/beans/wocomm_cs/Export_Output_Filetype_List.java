package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "export_output_filetype_list")
@XmlEnum
public enum Export_Output_Filetype_List {

    @XmlEnumValue("xlsx")
    XLSX("xlsx");

    private final String value;

    Export_Output_Filetype_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Export_Output_Filetype_List fromValue(String v) {
        for (Export_Output_Filetype_List c : Export_Output_Filetype_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
