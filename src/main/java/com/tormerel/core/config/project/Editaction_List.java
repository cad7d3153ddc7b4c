/*
 * Maps the editaction_list XML enumeration, the full set of edit actions, to constants. Each
 * constant keeps its XML spelling as a label, which value() returns and fromValue() looks up.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "editaction_list")
@XmlEnum
public enum Editaction_List {

    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Edit")
    EDIT("Edit"),
    @XmlEnumValue("Copy")
    COPY("Copy"),
    @XmlEnumValue("Delete")
    DELETE("Delete"),
    @XmlEnumValue("Split")
    SPLIT("Split"),
    @XmlEnumValue("Merge")
    MERGE("Merge"),
    @XmlEnumValue("CopyFrom")
    COPY_FROM("CopyFrom"),
    @XmlEnumValue("CopyFromTemplate")
    COPY_FROM_TEMPLATE("CopyFromTemplate"),
    @XmlEnumValue("CopyFromM")
    COPY_FROM_M("CopyFromM"),
    @XmlEnumValue("EditByM")
    EDIT_BY_M("EditByM"),
    /**
     * Constant names replace the XML underscore and casing, so "Cut_MultiPart" becomes
     * CUT___MULTI_PART. valueOf on the XML text would throw, so lookups go through fromValue.
     */
    @XmlEnumValue("Cut_MultiPart")
    CUT___MULTI_PART("Cut_MultiPart"),
    @XmlEnumValue("Merge_MultiPart")
    MERGE___MULTI_PART("Merge_MultiPart"),
    @XmlEnumValue("Explode_MultiPart")
    EXPLODE___MULTI_PART("Explode_MultiPart");
    
	private final String label;

    Editaction_List(String label) {
        this.label = label;
    }
    public String value() {
        return label;
    }

    /**
     * Scans values() in order and compares labels exactly. If nothing matches, including when v is
     * null, it throws IllegalArgumentException carrying the rejected text.
     */
    public static Editaction_List fromValue(String v) {
        for (Editaction_List c: Editaction_List.values()) {
            if (c.label.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
