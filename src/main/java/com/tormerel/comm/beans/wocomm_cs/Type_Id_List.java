package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code type_id_list} in the client protocol.
 */
@XmlType(name = "type_id_list")
@XmlEnum
public enum Type_Id_List {

    @XmlEnumValue("ags")
    AGS("ags"),
    @XmlEnumValue("all")
    ALL("all"),
    @XmlEnumValue("config")
    CONFIG("config"),
    @XmlEnumValue("toc")
    TOC("toc");

    private final String value;

    Type_Id_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Type_Id_List fromValue(String v) {
        for (Type_Id_List c : Type_Id_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
