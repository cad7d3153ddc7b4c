/*
 * The XML values are the constant names themselves, so value and fromValue just use name() and
 * valueOf.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "wfs_service_environment_list")
@XmlEnum
public enum Wfs_Service_Environment_List {

    AGSSERVER,
    OTHER;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static Wfs_Service_Environment_List fromValue(String v) {
        return valueOf(v);
    }

}
