/*
 * Lists the three shape kinds a Geometry may declare (point, polyline and polygon), each tied to
 * its lowercase XML token for JAXB conversion.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "geometry_type_list")
@XmlEnum
public enum Geometry_Type_List {

    @XmlEnumValue("point")
    POINT("point"),
    @XmlEnumValue("polyline")
    POLYLINE("polyline"),
    @XmlEnumValue("polygon")
    POLYGON("polygon");
    private final String xmlValue;

    Geometry_Type_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Compares the text exactly with each constant in declaration order: "polygon" gives POLYGON,
     * while "Polygon" or null throws IllegalArgumentException.
     */
    public static Geometry_Type_List fromValue(String v) {
        for (Geometry_Type_List fieldTypeList : Geometry_Type_List.values()) {
            if (fieldTypeList.xmlValue.equals(v)) {
                return fieldTypeList;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
