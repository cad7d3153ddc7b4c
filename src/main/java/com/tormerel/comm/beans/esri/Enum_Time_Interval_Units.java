/*
 * Converts the time interval unit names of the protocol's JSON to ten constants and back, through
 * JAXB's XmlEnumValue binding and through value and fromValue. Only the unit name is carried; no
 * duration or conversion is defined here, so the lengths of months, years, decades and centuries
 * are left to callers.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_time_interval_units")
@XmlEnum
public enum Enum_Time_Interval_Units {

    /**
     * Constants run from milliseconds up to centuries in increasing size, so ordinal() and
     * compareTo grow with unit length; reordering the list would change both.
     */
    @XmlEnumValue("esriTimeUnitsMilliseconds")
    ESRI_TIME_UNITS_MILLISECONDS("esriTimeUnitsMilliseconds"),
    @XmlEnumValue("esriTimeUnitsSeconds")
    ESRI_TIME_UNITS_SECONDS("esriTimeUnitsSeconds"),
    @XmlEnumValue("esriTimeUnitsMinutes")
    ESRI_TIME_UNITS_MINUTES("esriTimeUnitsMinutes"),
    @XmlEnumValue("esriTimeUnitsHours")
    ESRI_TIME_UNITS_HOURS("esriTimeUnitsHours"),
    @XmlEnumValue("esriTimeUnitsDays")
    ESRI_TIME_UNITS_DAYS("esriTimeUnitsDays"),
    @XmlEnumValue("esriTimeUnitsWeeks")
    ESRI_TIME_UNITS_WEEKS("esriTimeUnitsWeeks"),
    @XmlEnumValue("esriTimeUnitsMonths")
    ESRI_TIME_UNITS_MONTHS("esriTimeUnitsMonths"),
    @XmlEnumValue("esriTimeUnitsYears")
    ESRI_TIME_UNITS_YEARS("esriTimeUnitsYears"),
    @XmlEnumValue("esriTimeUnitsDecades")
    ESRI_TIME_UNITS_DECADES("esriTimeUnitsDecades"),
    @XmlEnumValue("esriTimeUnitsCenturies")
    ESRI_TIME_UNITS_CENTURIES("esriTimeUnitsCenturies");

    private final String xmlValue;

    Enum_Time_Interval_Units(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Time_Interval_Units fromValue(String s) {
        // For instance "esriTimeUnitsDays" matches the fifth constant after four failed
        // comparisons.
        for (Enum_Time_Interval_Units item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        // Singular forms such as "esriTimeUnitsDay" match nothing and end here.
        throw new IllegalArgumentException(s);
    }

}
