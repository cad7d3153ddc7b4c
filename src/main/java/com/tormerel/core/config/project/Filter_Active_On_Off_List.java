package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for filter_active_on_off_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="filter_active_on_off_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="on"/>
 *     &lt;enumeration value="off"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "filter_active_on_off_list")
@XmlEnum
public enum Filter_Active_On_Off_List {

    /**
     * ON Enum
     */
    @XmlEnumValue("on")
    ON("on"),
    /**
     * OFF Enum
     */
    @XmlEnumValue("off")
    OFF("off");
    /**
     * Lower-case schema literal; "ON" does not match.
     */
    private final String text;

    Filter_Active_On_Off_List(String v) {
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
     * Filter_Active_On_Off_List
     *
     * @param v String
     * @return the Filter_Active_On_Off_List
     */
    public static Filter_Active_On_Off_List fromValue(String v) {
        // Exact, case-sensitive comparison against "on" and "off".
        for (Filter_Active_On_Off_List c: Filter_Active_On_Off_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        // Any other value, including null, throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
