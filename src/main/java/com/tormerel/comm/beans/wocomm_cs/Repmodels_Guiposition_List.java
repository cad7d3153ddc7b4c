package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code repmodels_guiposition_list} in the client protocol.
 */
@XmlType(name = "repmodels_guiposition_list")
@XmlEnum
public enum Repmodels_Guiposition_List {

    @XmlEnumValue("Toolbar")
    TOOLBAR("Toolbar");

    private final String value;

    Repmodels_Guiposition_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Repmodels_Guiposition_List fromValue(String v) {
        for (Repmodels_Guiposition_List c : Repmodels_Guiposition_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
