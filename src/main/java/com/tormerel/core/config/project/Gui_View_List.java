/*
 * Binds the two GUI view labels in project XML to enum constants; JAXB maps them through the
 * XmlEnumValue text, and fromValue repeats that lookup by hand on the stored label.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "gui_view_list")
@XmlEnum
public enum Gui_View_List {

    @XmlEnumValue("Map centric")
    MAP___CENTRIC("Map centric"),
    @XmlEnumValue("Map centric basic")
    MAP___CENTRIC___BASIC("Map centric basic");
    private final String label;

    private Gui_View_List(String label) {
        this.label = label;
    }

    public String value() {
        return this.label;
    }

    public static Gui_View_List fromValue(String value) {
        for (Gui_View_List info : values()) {
            if (info.label.equals(value)) {
                return info;
            }
        }
        // Reached when no label matches exactly, e.g. "map centric" or null.
        throw new IllegalArgumentException(value);
    }
}
