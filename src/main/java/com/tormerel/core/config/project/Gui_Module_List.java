/*
 * Enumerates five module tokens, each bound to its XML text, with value() and fromValue()
 * converting between text and constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "gui_module_list")
@XmlEnum
public enum Gui_Module_List {


    /**
     * Table of content 
     * 
     */
    @XmlEnumValue("Table Of Content")
    TABLE___OF___CONTENT("Table Of Content"),

    /**
     * Queries 
     * 
     */
    @XmlEnumValue("Queries")
    QUERIES("Queries"),

    /**
     * Legend 
     * 
     */
    @XmlEnumValue("Legend")
    LEGEND("Legend"),

    /**
     * Layer Filter 
     * 
     */
    @XmlEnumValue("Layer Filter")
    LAYER___FILTER("Layer Filter"),

    /**
     * Network Analysis 
     * 
     */
    @XmlEnumValue("Network Analysis")
    NETWORK___ANALYSIS("Network Analysis");
    private final String text;

    private Gui_Module_List(String v) {
        text = v;
    }

    /**
     * Returns the text stored at construction, for example Layer Filter for LAYER___FILTER.
     */
    public String value() {
        return text;
    }

    /**
     * Compares against the spaced text such as "Table Of Content", so a constant name like
     * "LEGEND" or a differently cased "legend" gets through the loop unmatched and throws
     * IllegalArgumentException.
     */
    public static Gui_Module_List fromValue(String v) {
        for (Gui_Module_List c: Gui_Module_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
