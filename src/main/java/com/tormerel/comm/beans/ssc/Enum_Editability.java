/*
 * Maps each editability state to its exact XML text: one editable value and seven not-editable
 * reasons. JAXB reads and writes the XmlEnumValue annotations, while value() and fromValue() give
 * code the same text in both directions.
 */
package com.tormerel.comm.beans.ssc;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlType(name = "enum_editability")
@XmlEnum
public enum Enum_Editability {

    @XmlEnumValue("editable")
    EDITABLE("editable"),
    @XmlEnumValue("not-editable-cache")
    NOT___EDITABLE___CACHE("not-editable-cache"),
    @XmlEnumValue("not-editable-geometry-type")
    NOT___EDITABLE___GEOMETRY___TYPE("not-editable-geometry-type"),
    @XmlEnumValue("not-editable-license")
    NOT___EDITABLE___LICENSE("not-editable-license"),
    @XmlEnumValue("not-editable-misconfigured")
    NOT___EDITABLE___MISCONFIGURED("not-editable-misconfigured"),
    @XmlEnumValue("not-editable-readonly")
    NOT___EDITABLE___READONLY("not-editable-readonly"),
    @XmlEnumValue("not-editable-unknown")
    NOT___EDITABLE___UNKNOWN("not-editable-unknown"),
    @XmlEnumValue("not-editable-workspace")
    NOT___EDITABLE___WORKSPACE("not-editable-workspace");

    /**
     * Kept equal to the matching XmlEnumValue so that value() and fromValue() agree with what JAXB
     * writes and reads.
     */
    private final String xmlValue;

    Enum_Editability(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Editability fromValue(String s) {
        // Scans values() in declaration order, so a lookup costs up to eight comparisons. For
        // example, "not-editable-license" matches on the fourth constant, after editable, cache
        // and geometry-type.
        for (Enum_Editability item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
