/*
 * Enumerates the three pitch values of the pitch_list schema type, each tied to its lowercase XML
 * text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "pitch_list")
@XmlEnum
public enum Pitch_List {

    @XmlEnumValue("ground")
    GROUND("ground"),
    @XmlEnumValue("horizon")
    HORIZON("horizon"),
    @XmlEnumValue("ceiling")
    CEILING("ceiling");
    private final String text;

    private Pitch_List(String text) {
        this.text = text;
    }

    public String value() {
        return text;
    }

    /**
     * Matches the XML text exactly and case-sensitively, so "Ground" or null throws an
     * IllegalArgumentException that carries the rejected text.
     */
    public static Pitch_List fromValue(String text) {
        for (Pitch_List v : values()) {
            if (v.text.equals(text)) {
                return v;
            }
        }
        throw new IllegalArgumentException(text);
    }

}
