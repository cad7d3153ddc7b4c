/*
 * Binds each edit control kind to the lowercase XML text that JAXB reads and writes for it, such
 * as SELECT___ADD to select-add. value() gives the text for a constant, and fromValue maps text
 * back to a constant. Each string appears twice, in @XmlEnumValue and in the constructor argument.
 * JAXB uses the annotation, while value() and fromValue use the field, so the two must stay equal.
 */
package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_edit_control_type")
@XmlEnum
public enum Enum_Gui5_Edit_Control_Type {

    @XmlEnumValue("boolean")
    BOOLEAN("boolean"),
    @XmlEnumValue("date")
    DATE("date"),
    @XmlEnumValue("filename")
    FILENAME("filename"),
    @XmlEnumValue("filepath")
    FILEPATH("filepath"),
    @XmlEnumValue("fileupload")
    FILEUPLOAD("fileupload"),
    @XmlEnumValue("select")
    SELECT("select"),
    @XmlEnumValue("select-add")
    SELECT___ADD("select-add"),
    @XmlEnumValue("select-unfilterable")
    SELECT___UNFILTERABLE("select-unfilterable"),
    @XmlEnumValue("slider")
    SLIDER("slider"),
    @XmlEnumValue("textbox")
    TEXTBOX("textbox");

    private final String xmlValue;

    Enum_Gui5_Edit_Control_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Edit_Control_Type fromValue(String s) {
        // values() is scanned in declaration order, so "slider" is found on the ninth of ten
        // comparisons.
        for (Enum_Gui5_Edit_Control_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
