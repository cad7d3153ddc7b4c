package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Only the value with spaces needs XmlEnumValue. The other constants map by name, which already
 * equals their text.
 */
@XmlType(name = "print_output_filetype_list")
@XmlEnum
public enum Print_Output_Filetype_List {

    PDF("PDF"),
    @XmlEnumValue("PDF (web optimized)")
    PDF____WEB___OPTIMIZED__("PDF (web optimized)"),
    JPG("JPG"),
    PNG("PNG"),
    TIF("TIF"),
    GIF("GIF"),
    EMF("EMF");
    private final String text;

    private Print_Output_Filetype_List(String text) {
        this.text = text;
    }

    public String value() {
        return text;
    }

    /**
     * Compares the display text, case ignored (the client protocol names them "pdf", "jpg"), so
     * "PDF (web optimized)" returns PDF____WEB___OPTIMIZED__. Unknown text or null throws.
     */
    public static Print_Output_Filetype_List fromValue(String text) {
        for (Print_Output_Filetype_List v : values()) {
            if (v.text.equalsIgnoreCase(text)) {
                return v;
            }
        }
        throw new IllegalArgumentException(text);
    }

}
