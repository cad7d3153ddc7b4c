package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code gui_view} in the client protocol.
 */
@XmlType(name = "gui_view")
@XmlEnum
public enum Gui_View {

    @XmlEnumValue("map centric")
    MAP___CENTRIC("map centric"),
    @XmlEnumValue("map centric basic")
    MAP___CENTRIC___BASIC("map centric basic");

    private final String value;

    Gui_View(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Gui_View fromValue(String v) {
        for (Gui_View c : Gui_View.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
