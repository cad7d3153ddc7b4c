package com.tormerel.comm.beans.netw;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the network-analysis (routing) protocol.
 */
@XmlType(name = "enum_directions_length_unit")
@XmlEnum
public enum Enum_Directions_Length_Unit {

    @XmlEnumValue("esriNAUFeet")
    ESRI_NAU_FEET("esriNAUFeet"),
    @XmlEnumValue("esriNAUKilometers")
    ESRI_NAU_KILOMETERS("esriNAUKilometers"),
    @XmlEnumValue("esriNAUMeters")
    ESRI_NAU_METERS("esriNAUMeters"),
    @XmlEnumValue("esriNAUMiles")
    ESRI_NAU_MILES("esriNAUMiles");

    private final String xmlValue;

    Enum_Directions_Length_Unit(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Directions_Length_Unit fromValue(String s) {
        for (Enum_Directions_Length_Unit item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
