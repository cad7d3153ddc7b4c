/*
 * Binds the ascending and descending tokens of the sortorder_list schema type to enum constants,
 * so JAXB reads and writes these exact strings.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "sortorder_list")
@XmlEnum
public enum Sortorder_List {

    @XmlEnumValue("ascending")
    ASCENDING("ascending"), 
    @XmlEnumValue("descending")
    DESCENDING("descending");
    private final String value;

    private Sortorder_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans both constants in declaration order and returns the exact match. Otherwise it throws
     * IllegalArgumentException carrying the rejected string, so "ASC" or null fails.
     */
    public static Sortorder_List fromValue(String v) {
        for (Sortorder_List c : Sortorder_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
