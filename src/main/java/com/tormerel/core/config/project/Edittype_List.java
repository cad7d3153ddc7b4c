/*
 * Maps the edittype_list XML enumeration of layer edit modes to constants keyed by their exact XML
 * text. Edit_Layer_Base falls back to ATTRIBUTES_____GEOMETRY when no mode is set.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "edittype_list")
@XmlEnum
public enum Edittype_List {

    @XmlEnumValue("Attributes")
    ATTRIBUTES("Attributes"),
    @XmlEnumValue("Geometry")
    GEOMETRY("Geometry"),
    @XmlEnumValue("Attributes + Geometry")
    ATTRIBUTES_____GEOMETRY("Attributes + Geometry"),
    /**
     * The constant name is derived from the long XML label by turning spaces and punctuation into
     * underscores. Only value() gives back the text with its parentheses and commas.
     */
    @XmlEnumValue("Attributes + limited Geometry (Split, Multipart explode, Multipart merge)")
    ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__("Attributes + limited Geometry (Split, Multipart explode, Multipart merge)"),
    @XmlEnumValue("Defined By Feature")
    DEFINED___BY___FEATURE("Defined By Feature");
    
	private final String label;

    Edittype_List(String label) {
        this.label = label;
    }
    public String value() {
        return label;
    }

    /**
     * Requires the full label verbatim; a shortened or differently cased string throws
     * IllegalArgumentException.
     */
    public static Edittype_List fromValue(String v) {
        for (Edittype_List c: Edittype_List.values()) {
            if (c.label.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
