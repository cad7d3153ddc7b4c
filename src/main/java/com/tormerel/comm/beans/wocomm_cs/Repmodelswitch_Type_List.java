package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code repmodelswitch_type_list} in the client protocol.
 */
@XmlType(name = "repmodelswitch_type_list")
@XmlEnum
public enum Repmodelswitch_Type_List {

    @XmlEnumValue("Compact")
    COMPACT("Compact"),
    @XmlEnumValue("Expandable")
    EXPANDABLE("Expandable"),
    @XmlEnumValue("Preview")
    PREVIEW("Preview");

    private final String value;

    Repmodelswitch_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Repmodelswitch_Type_List fromValue(String v) {
        for (Repmodelswitch_Type_List c : Repmodelswitch_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
