/*
 * Enumerates the two core client APIs a configuration may select, keeping the display-style XML
 * text, spaces and mixed case included, on each constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "core_client_list")
@XmlEnum
public enum Core_Client_List {

    @XmlEnumValue("WebOffice API")
    WEB_OFFICE___API("WebOffice API"),
    @XmlEnumValue("ArcGIS JS API")
    ARC_GIS___JS___API("ArcGIS JS API");
    private final String xmlValue;

    Core_Client_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Comparison uses equals, so the input must match that text exactly; anything else, including
     * null, throws IllegalArgumentException.
     */
    public static Core_Client_List fromValue(String xmlValue) {
        for (Core_Client_List status : Core_Client_List.values()) {
            if (status.xmlValue.equals(xmlValue)) {
                return status;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
