/*
 * Maps the eight fill style strings of the protocol's JSON to constants, for JAXB through
 * XmlEnumValue and for callers through value and fromValue. Each constant stores its annotation
 * text, so value() and fromValue are inverses over these eight constants.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_sfs_style")
@XmlEnum
public enum Enum_Sfs_Style {

    @XmlEnumValue("esriSFSBackwardDiagonal")
    ESRI_SFS_BACKWARD_DIAGONAL("esriSFSBackwardDiagonal"),
    @XmlEnumValue("esriSFSCross")
    ESRI_SFS_CROSS("esriSFSCross"),
    @XmlEnumValue("esriSFSDiagonalCross")
    ESRI_SFS_DIAGONAL_CROSS("esriSFSDiagonalCross"),
    @XmlEnumValue("esriSFSForwardDiagonal")
    ESRI_SFS_FORWARD_DIAGONAL("esriSFSForwardDiagonal"),
    @XmlEnumValue("esriSFSHorizontal")
    ESRI_SFS_HORIZONTAL("esriSFSHorizontal"),
    /**
     * ESRI_SFS_NULL is an ordinary constant for its own wire text, not a Java null, and
     * fromValue(null) does not return it.
     */
    @XmlEnumValue("esriSFSNull")
    ESRI_SFS_NULL("esriSFSNull"),
    @XmlEnumValue("esriSFSSolid")
    ESRI_SFS_SOLID("esriSFSSolid"),
    @XmlEnumValue("esriSFSVertical")
    ESRI_SFS_VERTICAL("esriSFSVertical");

    private final String xmlValue;

    Enum_Sfs_Style(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Sfs_Style fromValue(String s) {
        // Declaration-order scan; "esriSFSSolid" fails six comparisons and matches the seventh
        // constant.
        for (Enum_Sfs_Style item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        // Only input equal to none of the eight texts arrives here, with that input as the
        // message.
        throw new IllegalArgumentException(s);
    }

}
