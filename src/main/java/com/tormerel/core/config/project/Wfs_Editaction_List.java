/*
 * Lists the three WFS edit actions and ties each one to its capitalised XML spelling, which value
 * and fromValue convert to and from.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "wfs_editaction_list")
@XmlEnum
public enum Wfs_Editaction_List {

    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Edit")
    EDIT("Edit"),
    @XmlEnumValue("Delete")
    DELETE("Delete");
    private final String xmlValue;

    Wfs_Editaction_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Scans every constant and matches case-sensitively, so "create" or null finds nothing and
     * raises IllegalArgumentException carrying the input.
     */
    public static Wfs_Editaction_List fromValue(String xmlValue) {
        for (Wfs_Editaction_List c: Wfs_Editaction_List.values()) {
            if (c.xmlValue.equals(xmlValue)) {
                return c;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }

}
