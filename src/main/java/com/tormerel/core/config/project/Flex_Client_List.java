package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for flex_client_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="flex_client_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ArcGIS JS API"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "flex_client_list")
@XmlEnum
public enum Flex_Client_List {

    @XmlEnumValue("ArcGIS JS API")
    ARC_GIS___JS___API("ArcGIS JS API");
    /**
     * Single allowed literal, with spaces and mixed case exactly as written in the schema.
     */
    private final String text;

    Flex_Client_List(String v) {
        text = v;
    }

    /**
     * @return String
     */
    public String value() {
        return text;
    }

    /**
     * @param v String
     * @return Flex_Client_List
     */
    public static Flex_Client_List fromValue(String v) {
        // Only "ArcGIS JS API" matches; any other spelling fails.
        for (Flex_Client_List c: Flex_Client_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
