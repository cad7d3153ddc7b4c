/*
 * Maps the two XML values of basemapmodelswitch_type_list, Compact and Preview, to enum constants;
 * value() returns the stored label and fromValue() reverses it.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "basemapmodelswitch_type_list")
@XmlEnum
public enum Basemapmodelswitch_Type_List {

    @XmlEnumValue("Compact")
    COMPACT("Compact"),
    @XmlEnumValue("Preview")
    PREVIEW("Preview");
    private final String label;

    private Basemapmodelswitch_Type_List(String value) {
        this.label = value;
    }

    public String value() {
        return label;
    }

    /**
     * Linear scan with case-sensitive equals: "Preview" gives PREVIEW, but "preview" or null
     * matches nothing and throws IllegalArgumentException.
     */
    public static Basemapmodelswitch_Type_List fromValue(String str) {
        for (Basemapmodelswitch_Type_List e: Basemapmodelswitch_Type_List.values()) {
            if (e.label.equals(str)) {
                return e;
            }
        }
        throw new IllegalArgumentException(str);
    }

}
