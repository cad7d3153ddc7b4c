/*
 * Binds the three docking positions allowed in the XML configuration to enum constants whose
 * stored value is the same as their hyphenated XML text, such as bottom-left.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "docking_position_list")
@XmlEnum
public enum Docking_Position_List 
{

	@XmlEnumValue("bottom-left") BOTTOM___LEFT("bottom-left"),
    @XmlEnumValue("bottom-center") BOTTOM___CENTER("bottom-center"),
    @XmlEnumValue("bottom-right") BOTTOM___RIGHT("bottom-right");
    
    
    private final String value;

    Docking_Position_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up by exact text: fromValue("bottom-center") gives BOTTOM___CENTER, while
     * "Bottom-Center" or "bottom_center" throws IllegalArgumentException.
     */
    public static Docking_Position_List fromValue(String v) {
        for (Docking_Position_List c: Docking_Position_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
