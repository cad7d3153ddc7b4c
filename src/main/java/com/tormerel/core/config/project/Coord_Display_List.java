/*
 * Chooses where coordinates are shown, either Statusbar or Map, with the capitalised text being
 * what appears in the XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "coord_display_list")
@XmlEnum
public enum Coord_Display_List {

    @XmlEnumValue("Statusbar")
    STATUSBAR("Statusbar"),
    @XmlEnumValue("Map")
    MAP("Map");
    private final String xmlValue;

    Coord_Display_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Exact match only: "map" or null reaches the end of the loop and throws
     * IllegalArgumentException carrying the rejected text.
     */
    public static Coord_Display_List fromValue(String xmlValue) {
        for (Coord_Display_List status : Coord_Display_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
