package com.tormerel.comm.beans.netw;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the network-analysis (routing) protocol.
 */
@XmlType(name = "enum_directions_maneuver_type")
@XmlEnum
public enum Enum_Directions_Maneuver_Type {

    @XmlEnumValue("esriDMTDepart")
    ESRI_DMT_DEPART("esriDMTDepart"),
    @XmlEnumValue("esriDMTStop")
    ESRI_DMT_STOP("esriDMTStop"),
    @XmlEnumValue("esriDMTStraight")
    ESRI_DMT_STRAIGHT("esriDMTStraight"),
    @XmlEnumValue("esriDMTTurnLeft")
    ESRI_DMT_TURN_LEFT("esriDMTTurnLeft"),
    @XmlEnumValue("esriDMTTurnRight")
    ESRI_DMT_TURN_RIGHT("esriDMTTurnRight");

    private final String xmlValue;

    Enum_Directions_Maneuver_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Directions_Maneuver_Type fromValue(String s) {
        for (Enum_Directions_Maneuver_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
