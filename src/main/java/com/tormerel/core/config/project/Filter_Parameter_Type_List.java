package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for filter_parameter_type_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="filter_parameter_type_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="param1"/>
 *     &lt;enumeration value="param2"/>
 *     &lt;enumeration value="param3"/>
 *     &lt;enumeration value="param4"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "filter_parameter_type_list")
@XmlEnum
public enum Filter_Parameter_Type_List {

    /**
     * Param1 Enum
     */
    @XmlEnumValue("param1")
    PARAM_1("param1"),
    /**
     * Param2 Enum
     */
    @XmlEnumValue("param2")
    PARAM_2("param2"),
    /**
     * Param3 Enum
     */
    @XmlEnumValue("param3")
    PARAM_3("param3"),
    /**
     * Param4 Enum
     */
    @XmlEnumValue("param4")
    PARAM_4("param4");
    /**
     * Schema literal such as "param1"; the constant PARAM_1 adds an underscore that the XML value
     * does not have.
     */
    private final String text;

    Filter_Parameter_Type_List(String v) {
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
     * @return the Filter_Parameter_Type_List
     */
    public static Filter_Parameter_Type_List fromValue(String v) {
        // Exact match, so "param_1" or "Param1" is rejected.
        for (Filter_Parameter_Type_List c: Filter_Parameter_Type_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
