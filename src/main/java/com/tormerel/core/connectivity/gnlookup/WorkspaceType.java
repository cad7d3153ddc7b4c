/*
 * JAXB enum for the workspace type attribute: each constant keeps its exact XML text, value()
 * returns it, and fromValue scans every constant for an equal string.
 */
package com.tormerel.core.connectivity.gnlookup;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "workspaceType")
@XmlEnum
public enum WorkspaceType {

    SDE("SDE"),
    @XmlEnumValue("Personal-Geodatabase")
    PERSONAL___GEODATABASE("Personal-Geodatabase"),
    @XmlEnumValue("File-Geodatabase")
    FILE___GEODATABASE("File-Geodatabase");
    private final String value;

    WorkspaceType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static WorkspaceType fromValue(String v) {
        for (WorkspaceType c: WorkspaceType.values()) {
            // Matching is case-sensitive, so null or "sde" finds nothing and throws.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
