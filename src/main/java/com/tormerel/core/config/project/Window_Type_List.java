/*
 * Window placement choices, each tied to its XML text, such as "Top left", which contains a space
 * that a constant name cannot hold.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "window_type_list")
@XmlEnum
public enum Window_Type_List {

    @XmlEnumValue("Top left")
    TOP___LEFT("Top left"),
    @XmlEnumValue("Bottom left")
    BOTTOM___LEFT("Bottom left"),
    @XmlEnumValue("Top right")
    TOP___RIGHT("Top right"),
    @XmlEnumValue("Bottom right")
    BOTTOM___RIGHT("Bottom right"),
    @XmlEnumValue("Floating")
    FLOATING("Floating"),
    @XmlEnumValue("Hidden")
    HIDDEN("Hidden");
    private final String xmlValue;

    Window_Type_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Needs the exact XML text: "Top left" yields TOP___LEFT, while the constant name "TOP___LEFT"
     * or a differently cased string throws IllegalArgumentException.
     */
    public static Window_Type_List fromValue(String xmlValue) {
        for (Window_Type_List c: Window_Type_List.values()) {
            if (c.xmlValue.equals(xmlValue)) {
                return c;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }

}
