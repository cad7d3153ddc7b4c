package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code coord_display_list} in the client protocol.
 */
@XmlType(name = "coord_display_list")
@XmlEnum
public enum Coord_Display_List {

    @XmlEnumValue("Statusbar")
    STATUSBAR("Statusbar"),
    @XmlEnumValue("Map")
    MAP("Map");

    private final String value;

    Coord_Display_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Coord_Display_List fromValue(String v) {
        for (Coord_Display_List c : Coord_Display_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
