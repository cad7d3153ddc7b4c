/*
 * Limits a format choice to three lower-case tokens, xml, html and plain, each bound to one
 * constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "get_feature_info_format_list")
@XmlEnum
public enum Get_Feature_Info_Format_List {


    /**
     * XML
     * 
     */
    @XmlEnumValue("xml")
    XML("xml"),

    /**
     * HTML
     * 
     */
    @XmlEnumValue("html")
    HTML("html"),

    /**
     * Plain text
     * 
     */
    @XmlEnumValue("plain")
    PLAIN("plain");
    private final String text;

    private Get_Feature_Info_Format_List(String v) {
        text = v;
    }

    public String value() {
        return text;
    }

    /**
     * Matches on the lower-case text, not the constant name: fromValue("xml") gives XML, while
     * fromValue("XML") throws IllegalArgumentException, although the built-in valueOf("XML") would
     * succeed.
     */
    public static Get_Feature_Info_Format_List fromValue(String v) {
        for (Get_Feature_Info_Format_List c: Get_Feature_Info_Format_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
