/*
 * Lists the three map types of bing_maps_type_list; XML labels contain spaces, so they are stored
 * separately from the constant names, and BING_MAPSERVICE_Config falls back to the aerial type
 * when none is set.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "bing_maps_type_list")
@XmlEnum
public enum Bing_Maps_Type_List {

    @XmlEnumValue("Bing Maps Aerial")
    BING___MAPS___AERIAL("Bing Maps Aerial"),
    @XmlEnumValue("Bing Maps Roads")
    BING___MAPS___ROADS("Bing Maps Roads"),
    @XmlEnumValue("Bing Maps Hybrid")
    BING___MAPS___HYBRID("Bing Maps Hybrid");
    private final String label;

    private Bing_Maps_Type_List(String value) {
        this.label = value;
    }

    public String value() {
        return label;
    }

    /**
     * Lookup is by exact label: "Bing Maps Roads" yields BING___MAPS___ROADS, while any other
     * spelling, including a constant name, throws IllegalArgumentException.
     */
    public static Bing_Maps_Type_List fromValue(String str) {
        for (Bing_Maps_Type_List e: Bing_Maps_Type_List.values()) {
            if (e.label.equals(str)) {
                return e;
            }
        }
        throw new IllegalArgumentException(str);
    }

}
