/*
 * Binds the single direction unit allowed in the XML configuration, "Degrees", to an enum constant
 * whose stored value is the same as its XML text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "direction_measuring_unit_list")
@XmlEnum
public enum Direction_Measuring_Unit_List 
{

	@XmlEnumValue("Degrees") DEGREES("Degrees");
	
    private final String value;

    Direction_Measuring_Unit_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match only: "degrees" or " Degrees" finds no constant and throws
     * IllegalArgumentException.
     */
    public static Direction_Measuring_Unit_List fromValue(String v) {
        for (Direction_Measuring_Unit_List c: Direction_Measuring_Unit_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
