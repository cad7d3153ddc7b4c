/*
 * Enumerates the two connection pool kinds accepted in the XML; the XML values contain a space,
 * which the constant names replace with three underscores.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "connection_pool_list")
@XmlEnum
public enum Connection_Pool_List {

    @XmlEnumValue("Oracle OCI")
    ORACLE___OCI("Oracle OCI"),
    @XmlEnumValue("Oracle Thin")
    ORACLE___THIN("Oracle Thin");
    private final String xmlValue;

    Connection_Pool_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Input must match including the space and case, so a value with an underscore in place of the
     * space is rejected with IllegalArgumentException.
     */
    public static Connection_Pool_List fromValue(String xmlValue) {
        for (Connection_Pool_List status : Connection_Pool_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
