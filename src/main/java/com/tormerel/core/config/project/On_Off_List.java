package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for on_off_list.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="on_off_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ON"/>
 *     &lt;enumeration value="OFF"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "on_off_list")
@XmlEnum
public enum On_Off_List {

    ON,
    OFF;

    public String value() {
        return name();
    }

    /**
     * Delegates to Enum.valueOf, so matching is case-sensitive and unknown text or null throws.
     */
    public static On_Off_List fromValue(String v) {
        return valueOf(v);
    }

}
