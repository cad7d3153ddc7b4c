/*
 * Maps the XML enumeration timeformat_list onto four constants whose names replace each colon,
 * space and slash of the schema text with triple underscores; value() returns the original text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "timeformat_list")
@XmlEnum
public enum Timeformat_List {

    @XmlEnumValue("HH:MM:SS")
    HH___MM___SS("HH:MM:SS"),
    @XmlEnumValue("H:MM:SS")
    H___MM___SS("H:MM:SS"),
    @XmlEnumValue("HH:MM:SS AM/PM")
    HH___MM___SS___AM___PM("HH:MM:SS AM/PM"),
    @XmlEnumValue("H:MM:SS AM/PM")
    H___MM___SS___AM___PM("H:MM:SS AM/PM");
    private final String value;

    Timeformat_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares exact text case-sensitively, so "H:MM:SS AM/PM" yields H___MM___SS___AM___PM, while
     * "h:mm:ss" or null matches nothing and throws IllegalArgumentException with the input.
     */
    public static Timeformat_List fromValue(String v) {
        for (Timeformat_List c: Timeformat_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
