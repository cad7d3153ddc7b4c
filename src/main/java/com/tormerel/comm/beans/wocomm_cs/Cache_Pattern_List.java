package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code cache_pattern_list} in the client protocol.
 */
@XmlType(name = "cache_pattern_list")
@XmlEnum
public enum Cache_Pattern_List {

    @XmlEnumValue("ags rest")
    AGS___REST("ags rest"),
    @XmlEnumValue("bing")
    BING("bing"),
    @XmlEnumValue("wmts")
    WMTS("wmts"),
    @XmlEnumValue("wmts kvp")
    WMTS___KVP("wmts kvp");

    private final String value;

    Cache_Pattern_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Cache_Pattern_List fromValue(String v) {
        for (Cache_Pattern_List c : Cache_Pattern_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
