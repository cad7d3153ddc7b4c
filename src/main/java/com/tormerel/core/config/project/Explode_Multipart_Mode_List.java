/*
 * Lists three modes for splitting multipart geometry, each tied to its XML text through
 * @XmlEnumValue and value.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "explode_multipart_mode_list")
@XmlEnum
public enum Explode_Multipart_Mode_List {

    /**
     * The triple underscores in the Java names stand for the single underscores in the XML text.
     * For example, ALL___PARTS___TO___FEATURES reads and writes "All_Parts_to_Features".
     */
    @XmlEnumValue("All_Parts_to_Features")
    ALL___PARTS___TO___FEATURES("All_Parts_to_Features"),
    @XmlEnumValue("Keep_only_Outlines")
    KEEP___ONLY___OUTLINES("Keep_only_Outlines"),
    @XmlEnumValue("Keep_Holes_as_Holes")
    KEEP___HOLES___AS___HOLES("Keep_Holes_as_Holes");
    private final String value;

    Explode_Multipart_Mode_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches on the XML text, not the Java name. "ALL___PARTS___TO___FEATURES" therefore throws
     * IllegalArgumentException.
     */
    public static Explode_Multipart_Mode_List fromValue(String v) {
        for (Explode_Multipart_Mode_List c: Explode_Multipart_Mode_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
