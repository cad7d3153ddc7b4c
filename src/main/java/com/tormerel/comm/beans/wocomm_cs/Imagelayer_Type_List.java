/*
 * Maps the protocol's image layer type strings to enum constants; value() and fromValue convert
 * between a constant and its literal.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code imagelayer_type_list} in the client protocol.
 */
@XmlType(name = "imagelayer_type_list")
@XmlEnum
public enum Imagelayer_Type_List {

    /**
     * Each constructor argument must equal its XmlEnumValue, because JAXB uses the annotation
     * while value() and fromValue use the stored string.
     */
    @XmlEnumValue("mainmap")
    MAINMAP("mainmap"),
    @XmlEnumValue("northarrow")
    NORTHARROW("northarrow"),
    @XmlEnumValue("northarrow copyright")
    NORTHARROW___COPYRIGHT("northarrow copyright"),
    @XmlEnumValue("overview")
    OVERVIEW("overview"),
    @XmlEnumValue("scalebar")
    SCALEBAR("scalebar"),
    @XmlEnumValue("selection")
    SELECTION("selection");

    private final String value;

    Imagelayer_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Imagelayer_Type_List fromValue(String v) {
        // Scans all six constants in order and returns the first exact, case-sensitive match, so
        // "MainMap" matches nothing.
        for (Imagelayer_Type_List c : Imagelayer_Type_List.values()) {
            // equals is called on the stored value, not on v, so a null v simply fails every match
            // instead of throwing NullPointerException here.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
