/*
 * Maps the editaction_table_arcgis_list XML enumeration, a three-action subset (Create, Edit,
 * Delete), to constants that keep their XML labels.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "editaction_table_arcgis_list")
@XmlEnum
public enum Editaction_Table_Arcgis_List {

    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Edit")
    EDIT("Edit"),
    @XmlEnumValue("Delete")
    DELETE("Delete");
    
	private final String label;

    Editaction_Table_Arcgis_List(String label) {
        this.label = label;
    }
    public String value() {
        return label;
    }

    /**
     * Exact, case-sensitive label lookup. "Copy" is valid in Editaction_List but throws
     * IllegalArgumentException here.
     */
    public static Editaction_Table_Arcgis_List fromValue(String v) {
        for (Editaction_Table_Arcgis_List c: Editaction_Table_Arcgis_List.values()) {
            if (c.label.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
