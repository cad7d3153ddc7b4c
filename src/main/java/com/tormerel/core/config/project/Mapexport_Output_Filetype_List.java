package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Selection of different file types supported by the map export component. Defaults in case of no selection defined: "PNG 8".
 * This configuration does not support configuring multiple values at a time. If multiple values are present, only the last command is used.
 * <br/><b>Available values:</b>
 * <ul><li>PNG8: No transparency supported.</li>
 * <li>PNG32: Supports creation of transparent images. This is mandatory to have a semi-transparent map layer in a non transparent background of the map.</li>
 * <li>JPG.</li></ul>
 */
@XmlType(name = "mapexport_output_filetype_list")
@XmlEnum
public enum Mapexport_Output_Filetype_List {

    /**
     * No transparency supported.
     * 
     */
    @XmlEnumValue("PNG8")
    PNG_8("PNG8"),

    /**
     * Supports creation of transparent images. This is mandatory to have a semi-transparent map layer in a non transparent background of the map.
     * 
     */
    @XmlEnumValue("PNG32")
    PNG_32("PNG32"),
    /**
     * JPG has no separate XML annotation; its XML value comes from the constant name, which equals
     * the string passed here.
     */
    JPG("JPG");
    /**
     * Exact XML text used both for output and for lookup in fromValue().
     */
    private final String xmlValue;

    Mapexport_Output_Filetype_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Exact match only, so "PNG 8" with a space or "png8" throws IllegalArgumentException.
     */
    public static Mapexport_Output_Filetype_List fromValue(String xmlValue) {
        for (Mapexport_Output_Filetype_List l: values()) {
            if (l.xmlValue.equals(xmlValue)) {
                return l;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
