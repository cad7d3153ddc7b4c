/*
 * Maps the XML enumeration indexing_type_list to Java constants, each keeping its exact XML
 * spelling so value() and fromValue() convert between the two.
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "indexing_type_list")
@XmlEnum
public enum Indexing_Type_List {

    @XmlEnumValue("ALL_SUBINDICES")
    ALL___SUBINDICES("ALL_SUBINDICES"),
    @XmlEnumValue("ALL_OUTDATED_SUBINDICES")
    ALL___OUTDATED___SUBINDICES("ALL_OUTDATED_SUBINDICES");
    private final String text;

    Indexing_Type_List(String text) {
        this.text = text;
    }

    /**
     * @return
     *     Enum's text
     */
    public String value() {
        return text;
    }

    /**
     * @return
     *     Enum's enum value
     */
    public static Indexing_Type_List fromValue(String v) {
        // Compares the exact, case-sensitive text of each constant in declaration order; a null or
        // unmatched string, such as "all_subindices", reaches the exception below.
        for (Indexing_Type_List item: Indexing_Type_List.values()) {
            if (item.text.equals(v)) {
                return item;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
