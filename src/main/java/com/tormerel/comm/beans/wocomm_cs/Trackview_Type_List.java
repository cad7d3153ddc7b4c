/*
 * Maps the six text literals of trackview_type_list to enum constants. JAXB converts through the
 * XmlEnumValue annotations, and value and fromValue give code the same mapping by hand.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code trackview_type_list} in the client protocol.
 */
@XmlType(name = "trackview_type_list")
@XmlEnum
public enum Trackview_Type_List {

    @XmlEnumValue("asset")
    ASSET("asset"),
    /**
     * The literal has a space where the constant name has a triple underscore, so value() and
     * name() differ: TRACKVIEW___BACKWARD.value() is "trackview backward".
     */
    @XmlEnumValue("trackview backward")
    TRACKVIEW___BACKWARD("trackview backward"),
    @XmlEnumValue("trackview current")
    TRACKVIEW___CURRENT("trackview current"),
    @XmlEnumValue("trackview forward")
    TRACKVIEW___FORWARD("trackview forward"),
    @XmlEnumValue("video current")
    VIDEO___CURRENT("video current"),
    @XmlEnumValue("video forward")
    VIDEO___FORWARD("video forward");

    private final String value;

    Trackview_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Trackview_Type_List fromValue(String v) {
        // Scans the constants in declaration order, so fromValue("trackview current") matches on
        // the third pass. Calling equals on c.value rather than on v means a null argument reaches
        // the throw instead of raising NullPointerException.
        for (Trackview_Type_List c : Trackview_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
