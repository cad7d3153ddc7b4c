package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for orientation_axis_list.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="orientation_axis_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DEFAULT"/>
 *     &lt;enumeration value="XY"/>
 *     &lt;enumeration value="YX"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "orientation_axis_list")
@XmlEnum
public enum Orientation_Axis_List {

    DEFAULT,
    XY,
    YX;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive Enum.valueOf; "xy" or null throws rather than mapping to DEFAULT.
     */
    public static Orientation_Axis_List fromValue(String v) {
        return valueOf(v);
    }

}
