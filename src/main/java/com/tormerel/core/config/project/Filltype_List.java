package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for filltype_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="filltype_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Solid"/>
 *     &lt;enumeration value="Backward diagonal"/>
 *     &lt;enumeration value="Forward diagonal"/>
 *     &lt;enumeration value="Cross"/>
 *     &lt;enumeration value="Diagonal cross"/>
 *     &lt;enumeration value="Horizontal"/>
 *     &lt;enumeration value="Vertical"/>
 *     &lt;enumeration value="Hollow"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "filltype_list")
@XmlEnum
public enum Filltype_List {

    @XmlEnumValue("Solid")
    SOLID("Solid"),
    @XmlEnumValue("Backward diagonal")
    BACKWARD___DIAGONAL("Backward diagonal"),
    @XmlEnumValue("Forward diagonal")
    FORWARD___DIAGONAL("Forward diagonal"),
    @XmlEnumValue("Cross")
    CROSS("Cross"),
    @XmlEnumValue("Diagonal cross")
    DIAGONAL___CROSS("Diagonal cross"),
    @XmlEnumValue("Horizontal")
    HORIZONTAL("Horizontal"),
    @XmlEnumValue("Vertical")
    VERTICAL("Vertical"),
    @XmlEnumValue("Hollow")
    HOLLOW("Hollow");
    /**
     * Schema literal including spaces and capitals, e.g. "Backward diagonal"; the constant name
     * differs from it.
     */
    private final String text;

    Filltype_List(String v) {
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
     * @return Filltype_List
     */
    public static Filltype_List fromValue(String v) {
        // Match is exact, so "backward diagonal" or "Backward_diagonal" fails.
        for (Filltype_List c: Filltype_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null values throw IllegalArgumentException with the input as message.
        throw new IllegalArgumentException(v);
    }

}
