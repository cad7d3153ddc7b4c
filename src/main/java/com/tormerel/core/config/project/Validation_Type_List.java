/*
 * Maps XML validation type text to enum constants and back: value() gives a constant's text and
 * fromValue() reverses it.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "validation_type_list")
@XmlEnum
public enum Validation_Type_List
{

    URL("URL"),
    
    @XmlEnumValue("filename") FILENAME("filename"),
    
    @XmlEnumValue("email") EMAIL("email"),
    
    @XmlEnumValue("format") FORMAT("format"),
    
    @XmlEnumValue("format_regex") FORMAT___REGEX("format_regex");

    private final String label;

    private Validation_Type_List(String label)
    {
        this.label = label;
    }

    public String value()
    {
        return this.label;
    }

    /**
     * Matching is case-sensitive, so an unknown or null label, e.g. "Email", throws
     * IllegalArgumentException.
     */
    public static Validation_Type_List fromValue(String label)
    {
        for (Validation_Type_List t : values())
        {
            if (t.label.equals(label))
            {
                return t;
            }
        }
        throw new IllegalArgumentException(label);
    }
}
