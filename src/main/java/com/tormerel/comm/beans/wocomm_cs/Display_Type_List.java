package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code display_type_list} in the client protocol.
 */
@XmlType(name = "display_type_list")
@XmlEnum
public enum Display_Type_List {

    @XmlEnumValue("cached")
    CACHED("cached"),
    @XmlEnumValue("combined")
    COMBINED("combined"),
    @XmlEnumValue("dynamic")
    DYNAMIC("dynamic");

    private final String value;

    Display_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Display_Type_List fromValue(String v) {
        for (Display_Type_List c : Display_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
