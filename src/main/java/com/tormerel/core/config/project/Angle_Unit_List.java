/*
 * Lists two angle units, degrees ranging 0 to 360 and gon ranging 0 to 400, as the exact XML
 * strings tied to the enum constants.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "angle_unit_list")
@XmlEnum
public enum Angle_Unit_List {

    /**
     * The XML value holds the degree sign character itself, and fromValue compares whole strings,
     * so a document must contain that exact text.
     */
    @XmlEnumValue("Degree (0\u00b0 to 360\u00b0)")
    DEGREE____0____TO___360___("Degree (0\u00b0 to 360\u00b0)"),
    @XmlEnumValue("Gon (0 to 400)")
    GON____0___TO___400__("Gon (0 to 400)");
    private final String xmlValue;

    Angle_Unit_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }


    public String value() {
        return xmlValue;
    }

    public static Angle_Unit_List fromValue(String s) {
        for (Angle_Unit_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }

        throw new IllegalArgumentException(s);
    }
}
