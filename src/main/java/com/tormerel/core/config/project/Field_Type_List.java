package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for field_type_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="field_type_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="string"/>
 *     &lt;enumeration value="number_fixed"/>
 *     &lt;enumeration value="number_floating"/>
 *     &lt;enumeration value="date"/>
 *     &lt;enumeration value="bool"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "field_type_list")
@XmlEnum
public enum Field_Type_List {

    /**
     * Char Type
     */
    @XmlEnumValue("string")
    STRING("string"),
    /**
     * Integer Field Type
     */
    @XmlEnumValue("number_fixed")
    NUMBER___FIXED("number_fixed"),
    /**
     * Float Field Type
     */
    @XmlEnumValue("number_floating")
    NUMBER___FLOATING("number_floating"),
    /**
     * Date Field Type
     */
    @XmlEnumValue("date")
    DATE("date"),
    /**
     * Boolean Field Type
     */
    @XmlEnumValue("bool")
    BOOL("bool");
    /**
     * The exact schema literal; fromValue matches against it case-sensitively.
     */
    private final String text;

    Field_Type_List(String v) {
        text = v;
    }

    /**
     * Value as String
     *
     * @return the value as String
     */
    public String value() {
        return text;
    }

    /**
     * Data type of the string
     *
     * @param v String
     * @return the Field_Type_List
     */
    public static Field_Type_List fromValue(String v) {
        // Linear scan over five constants; matching is exact, so "String" or " string" is not
        // accepted.
        for (Field_Type_List c : Field_Type_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input raises IllegalArgumentException carrying the input as message;
        // null does not throw NullPointerException because equals is called on the constant.
        throw new IllegalArgumentException(v);
    }

}
