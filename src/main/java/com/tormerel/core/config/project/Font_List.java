package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for font_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="font_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Arial"/>
 *     &lt;enumeration value="Courier"/>
 *     &lt;enumeration value="Verdana"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "font_list")
@XmlEnum
public enum Font_List {

    @XmlEnumValue("Arial")
    ARIAL("Arial"),
    @XmlEnumValue("Courier")
    COURIER("Courier"),
    @XmlEnumValue("Verdana")
    VERDANA("Verdana");
    /**
     * Capitalised literal such as "Arial"; lower-case input does not match.
     */
    private final String text;

    Font_List(String v) {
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
     * @return Font_List
     */
    public static Font_List fromValue(String v) {
        // Exact, case-sensitive match over three fonts.
        for (Font_List c: Font_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
