/*
 * Enumerates eight area units, from square meters to ares, as the exact display strings stored in
 * XML, and converts between them and enum constants.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "area_unit_list")
@XmlEnum
public enum Area_Unit_List {
    @XmlEnumValue("Square Meters (m^2)")
    SQUARE___METERS____M___2__("Square Meters (m^2)"),
    @XmlEnumValue("Square Kilometers (km^2)")
    SQUARE___KILOMETERS____KM___2__("Square Kilometers (km^2)"),
    @XmlEnumValue("Square Miles (sq.mi.)")
    SQUARE___MILES____SQ___MI___("Square Miles (sq.mi.)"),
    @XmlEnumValue("Square Feet (sq.ft.)")
    SQUARE___FEET____SQ___FT___("Square Feet (sq.ft.)"),
    /**
     * This label and the plain square-feet one differ only in "(U.S. survey)"; since fromValue
     * compares whole strings, each resolves to its own constant.
     */
    @XmlEnumValue("Square Feet (U.S. survey) (sq.ft.)")
    SQUARE___FEET____U___S____SURVEY_____SQ___FT___("Square Feet (U.S. survey) (sq.ft.)"),
    @XmlEnumValue("Acres (ac.)")
    ACRES____AC___("Acres (ac.)"),
    @XmlEnumValue("Hectares (ha)")
    HECTARES____HA__("Hectares (ha)"),
    @XmlEnumValue("Ar (a)")
    AR____A__("Ar (a)");
    private final String xmlValue;

    Area_Unit_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }


    public String value() {
        return xmlValue;
    }

    /**
     * Returns the first exact match; a null or unknown string, such as a lower-case variant,
     * raises IllegalArgumentException with s as its message.
     */
    public static Area_Unit_List fromValue(String s) {
        for (Area_Unit_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }

        throw new IllegalArgumentException(s);
    }
}
