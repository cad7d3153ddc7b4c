/*
 * Maps the editfield_type_list XML enumeration of edit field kinds to constants. The labels hold
 * the XML text, spaces included, and value() and fromValue() convert between constant and text.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "editfield_type_list")
@XmlEnum
public enum Editfield_Type_List {

    /**
     * Spaces in the XML text become triple underscores in the constant name, so
     * TEXT___INPUT.name() is not the XML value. Use value() for output.
     */
    @XmlEnumValue("text input")
    TEXT___INPUT("text input"),
    @XmlEnumValue("multiline text input")
    MULTILINE___TEXT___INPUT("multiline text input"),
    @XmlEnumValue("value list")
    VALUE___LIST("value list"),
    @XmlEnumValue("value list unfilterable")
    VALUE___LIST___UNFILTERABLE("value list unfilterable"),
    @XmlEnumValue("combo box")
    COMBO___BOX("combo box"),
    @XmlEnumValue("checkbox")
    CHECKBOX("checkbox"),
    @XmlEnumValue("slider")
    SLIDER("slider"),
    @XmlEnumValue("file name")
    FILE___NAME("file name"),
    @XmlEnumValue("file path")
    FILE___PATH("file path"),
    @XmlEnumValue("file upload")
    FILE___UPLOAD("file upload");
    
	private final String label;

    Editfield_Type_List(String label) {
        this.label = label;
    }
    public String value() {
        return label;
    }

    /**
     * Compares each label exactly, so "text input" matches but "Text Input" or "text_input" throws
     * IllegalArgumentException. Null also throws.
     */
    public static Editfield_Type_List fromValue(String v) {
        for (Editfield_Type_List c: Editfield_Type_List.values()) {
            if (c.label.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
