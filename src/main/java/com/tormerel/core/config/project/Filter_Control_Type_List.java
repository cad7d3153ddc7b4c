package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for filter_control_type_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="filter_control_type_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="textbox"/>
 *     &lt;enumeration value="listbox"/>
 *     &lt;enumeration value="checkbox"/>
 *     &lt;enumeration value="date"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "filter_control_type_list")
@XmlEnum
public enum Filter_Control_Type_List {

    /**
     * Textbox Enum
     */
    @XmlEnumValue("textbox")
    TEXTBOX("textbox"),
    /**
     * ListBox Enum
     */
    @XmlEnumValue("listbox")
    LISTBOX("listbox"),
    /**
     * CheckBox Enum
     */
    @XmlEnumValue("checkbox")
    CHECKBOX("checkbox"),
    /**
     * Date Enum
     */
    @XmlEnumValue("date")
    DATE("date");
    /**
     * Lower-case schema literal; note "date" is shared with Field_Type_List but the two enums are
     * unrelated types.
     */
    private final String text;

    Filter_Control_Type_List(String v) {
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
     *
     * @param v String
     * @return the Filter_Control_Type_List
     */
    public static Filter_Control_Type_List fromValue(String v) {
        // Exact, case-sensitive match against the four control literals.
        for (Filter_Control_Type_List c: Filter_Control_Type_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
