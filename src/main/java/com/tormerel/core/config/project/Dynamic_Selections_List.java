/*
 * Binds the two selection modes allowed in the XML configuration to enum constants. Each stored
 * value repeats its XML text, so the JAXB mapping and fromValue accept the same strings.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dynamic_selections_list")
@XmlEnum
public enum Dynamic_Selections_List 
{

	@XmlEnumValue("single") SINGLE("single"),
    @XmlEnumValue("single + multiple") SINGLE_____MULTIPLE("single + multiple");
    
	
	private final String value;

    Dynamic_Selections_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The spaces around the plus sign must match exactly, so "single+multiple" throws
     * IllegalArgumentException.
     */
    public static Dynamic_Selections_List fromValue(String v) {
        for (Dynamic_Selections_List c: Dynamic_Selections_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
