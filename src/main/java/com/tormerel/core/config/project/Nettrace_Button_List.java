/*
 * Lists the two net-trace buttons and maps each one to its XML text, with value and fromValue
 * converting in both directions.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nettrace_button_list.
 */
@XmlType(name = "nettrace_button_list")
@XmlEnum
public enum Nettrace_Button_List {

    @XmlEnumValue("Start-Flag")
    START___FLAG("Start-Flag"),
    @XmlEnumValue("Barrier")
    BARRIER("Barrier");
    private final String label;

    private Nettrace_Button_List(String label) {
        this.label = label;
    }

    public String value() {
        return label;
    }

    /**
     * Does a linear, case-sensitive match on the label, and unknown text or null ends in an
     * IllegalArgumentException carrying that value.
     */
    public static Nettrace_Button_List fromValue(String value) {
        for (Nettrace_Button_List _enum : values()) {
            if (_enum.label.equals(value)) {
                return _enum;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
