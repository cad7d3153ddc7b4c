/*
 * Fixes the ten view identifiers JAXB reads and writes as the strings MapView1 to MapView10. Each
 * constant keeps that same text in value, and fromValue maps incoming text back to a constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "epaper_viewid_list")
@XmlEnum
public enum Epaper_Viewid_List {

    @XmlEnumValue("MapView1")
    MAP_VIEW_1("MapView1"),
    @XmlEnumValue("MapView2")
    MAP_VIEW_2("MapView2"),
    @XmlEnumValue("MapView3")
    MAP_VIEW_3("MapView3"),
    @XmlEnumValue("MapView4")
    MAP_VIEW_4("MapView4"),
    @XmlEnumValue("MapView5")
    MAP_VIEW_5("MapView5"),
    @XmlEnumValue("MapView6")
    MAP_VIEW_6("MapView6"),
    @XmlEnumValue("MapView7")
    MAP_VIEW_7("MapView7"),
    @XmlEnumValue("MapView8")
    MAP_VIEW_8("MapView8"),
    @XmlEnumValue("MapView9")
    MAP_VIEW_9("MapView9"),
    @XmlEnumValue("MapView10")
    MAP_VIEW_10("MapView10");
    private final String value;

    Epaper_Viewid_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order and compares with equals, so the match is exact and
     * case-sensitive. For example, "mapview1" or null matches nothing and ends in an
     * IllegalArgumentException whose message is the rejected text.
     */
    public static Epaper_Viewid_List fromValue(String v) {
        for (Epaper_Viewid_List c: Epaper_Viewid_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
