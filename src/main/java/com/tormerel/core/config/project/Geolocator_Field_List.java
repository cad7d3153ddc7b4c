/*
 * Restricts a schema type to a fixed set of field tokens and pairs each constant with its XML
 * text. JAXB binds through the XmlEnumValue annotations, while value() and fromValue() give the
 * same text-to-constant mapping in code.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "geolocator_field_list")
@XmlEnum
public enum Geolocator_Field_List {


    @XmlEnumValue("address")
    ADDRESS("address"),

    @XmlEnumValue("objectType")
    OBJECT_TYPE("objectType"),

    /**
     * Street name.
     * 
     */
    @XmlEnumValue("street")
    STREET("street"),

    /**
     * House number.
     * 
     */
    @XmlEnumValue("houseNumber")
    HOUSE_NUMBER("houseNumber"),

    /**
     * Postal code (e.g. ZIP).
     * 
     */
    @XmlEnumValue("postalCode")
    POSTAL_CODE("postalCode"),

    /**
     * City name.
     * 
     */
    @XmlEnumValue("city")
    CITY("city"),

    /**
     * Region name of a (federal) state.
     * 
     */
    @XmlEnumValue("region")
    REGION("region"),

    /**
     * Country name.
     * 
     */
    @XmlEnumValue("country")
    COUNTRY("country"),

    /**
     * Match Level.
     * 
     */
    @XmlEnumValue("matchLevel")
    MATCH_LEVEL("matchLevel"),

    /**
     * Score info.
     * 
     */
    @XmlEnumValue("score")
    SCORE("score");
    private final String text;

    private Geolocator_Field_List(String v) {
        text = v;
    }

    /**
     * Returns the XML token rather than the constant name, for example houseNumber for
     * HOUSE_NUMBER.
     */
    public String value() {
        return text;
    }

    /**
     * Scans all constants in declaration order and needs the exact, case-sensitive text:
     * fromValue("postalCode") returns POSTAL_CODE, while "PostalCode", "POSTAL_CODE" or null match
     * nothing and end in IllegalArgumentException.
     */
    public static Geolocator_Field_List fromValue(String v) {
        for (Geolocator_Field_List c: Geolocator_Field_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
