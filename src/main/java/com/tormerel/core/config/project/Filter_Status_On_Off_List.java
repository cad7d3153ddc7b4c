package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for filter_status_on_off_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="filter_status_on_off_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="show"/>
 *     &lt;enumeration value="hide"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "filter_status_on_off_list")
@XmlEnum
public enum Filter_Status_On_Off_List {

    /**
     * Show Enum
     */
    @XmlEnumValue("show")
    SHOW("show"),
    /**
     * Hide Enum
     */
    @XmlEnumValue("hide")
    HIDE("hide");
    /**
     * Values are show and hide, not on and off, unlike Filter_Active_On_Off_List.
     */
    private final String text;

    Filter_Status_On_Off_List(String v) {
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
     * Filter_Status_On_Off_List
     *
     * @param v String
     * @return the Filter_Status_On_Off_List
     */
    public static Filter_Status_On_Off_List fromValue(String v) {
        // Exact, case-sensitive match.
        for (Filter_Status_On_Off_List c: Filter_Status_On_Off_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
