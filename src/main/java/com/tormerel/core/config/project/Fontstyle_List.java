package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for fontstyle_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="fontstyle_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="regular"/>
 *     &lt;enumeration value="bold"/>
 *     &lt;enumeration value="italic"/>
 *     &lt;enumeration value="bolditalic"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "fontstyle_list")
@XmlEnum
public enum Fontstyle_List {

    @XmlEnumValue("regular")
    REGULAR("regular"),
    @XmlEnumValue("bold")
    BOLD("bold"),
    @XmlEnumValue("italic")
    ITALIC("italic"),
    @XmlEnumValue("bolditalic")
    BOLDITALIC("bolditalic");
    /**
     * "bolditalic" is one word with no separator.
     */
    private final String text;

    Fontstyle_List(String v) {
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
     * @return Fontstyle_List
     */
    public static Fontstyle_List fromValue(String v) {
        // Exact match; "bold italic" or "Bold" is rejected.
        for (Fontstyle_List c: Fontstyle_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
