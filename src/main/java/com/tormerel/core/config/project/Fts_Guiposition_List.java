package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for fts_guiposition_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="fts_guiposition_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Toolbar"/>
 *     &lt;enumeration value="Queries"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "fts_guiposition_list")
@XmlEnum
public enum Fts_Guiposition_List {

    /**
     * TOOLBAR is the value FULLTEXT_SEARCH_Config returns when fts_guiposition is absent.
     */
    @XmlEnumValue("Toolbar")
    TOOLBAR("Toolbar"),
    @XmlEnumValue("Queries")
    QUERIES("Queries");
    /**
     * Capitalised literal, e.g. "Toolbar"; "toolbar" does not match.
     */
    private final String text;

    Fts_Guiposition_List(String v) {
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
     * @return Fts_Guiposition_List
     */
    public static Fts_Guiposition_List fromValue(String v) {
        // Exact, case-sensitive match.
        for (Fts_Guiposition_List c: Fts_Guiposition_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
