package com.tormerel.comm.beans.geom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the geometry-service protocol.
 */
@XmlType(name = "enum_relation")
@XmlEnum
public enum Enum_Relation {

    @XmlEnumValue("esriGeometryRelationOverlap")
    ESRI_GEOMETRY_RELATION_OVERLAP("esriGeometryRelationOverlap"),
    @XmlEnumValue("esriGeometryRelationTouch")
    ESRI_GEOMETRY_RELATION_TOUCH("esriGeometryRelationTouch"),
    @XmlEnumValue("esriGeometryRelationWithin")
    ESRI_GEOMETRY_RELATION_WITHIN("esriGeometryRelationWithin");

    private final String xmlValue;

    Enum_Relation(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Relation fromValue(String s) {
        for (Enum_Relation item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
