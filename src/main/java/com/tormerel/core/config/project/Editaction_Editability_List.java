/*
 * Maps the editaction_editability_list XML enumeration to Java constants, each carrying the exact
 * text used in the XML. Its three labels are also labels of Editaction_List.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "editaction_editability_list")
@XmlEnum
public enum Editaction_Editability_List {

    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Edit")
    EDIT("Edit"),
    @XmlEnumValue("Copy")
    COPY("Copy");
    
	private final String label;

    Editaction_Editability_List(String label) {
        this.label = label;
    }
    public String value() {
        return label;
    }

    /**
     * Matches v case-sensitively against each label in declaration order. Unknown text such as
     * "create", or null, throws IllegalArgumentException.
     */
    public static Editaction_Editability_List fromValue(String v) {
        for (Editaction_Editability_List c: Editaction_Editability_List.values()) {
            if (c.label.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
