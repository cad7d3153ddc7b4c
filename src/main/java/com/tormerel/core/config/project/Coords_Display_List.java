/*
 * Chooses the number format for displayed coordinates: decimal, degree, or degree with decimal
 * minutes, each stored as its lowercase XML text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "coords_display_list")
@XmlEnum
public enum Coords_Display_List {

    @XmlEnumValue("decimal")
    DECIMAL("decimal"),
    @XmlEnumValue("degree")
    DEGREE("degree"),
    @XmlEnumValue("degree_decimal_minutes")
    DEGREE___DECIMAL___MINUTES("degree_decimal_minutes");
    private final String xmlValue;

    Coords_Display_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Only the full underscored text maps to DEGREE___DECIMAL___MINUTES; a partial value such as
     * "degree_decimal" matches nothing and throws IllegalArgumentException.
     */
    public static Coords_Display_List fromValue(String xmlValue) {
        for (Coords_Display_List status : Coords_Display_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
