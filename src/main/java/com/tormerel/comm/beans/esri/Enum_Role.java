package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_role")
@XmlEnum
public enum Enum_Role {

    @XmlEnumValue("esriRelRoleOrigin")
    ESRI_REL_ROLE_ORIGIN("esriRelRoleOrigin"),
    @XmlEnumValue("esriRelRoleDestination")
    ESRI_REL_ROLE_DESTINATION("esriRelRoleDestination");

    private final String xmlValue;

    Enum_Role(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Role fromValue(String s) {
        for (Enum_Role item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
