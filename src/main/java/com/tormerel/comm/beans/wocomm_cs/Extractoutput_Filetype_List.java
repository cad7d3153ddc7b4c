package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code extractoutput_filetype_list} in the client protocol.
 */
@XmlType(name = "extractoutput_filetype_list")
@XmlEnum
public enum Extractoutput_Filetype_List {

    ;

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
