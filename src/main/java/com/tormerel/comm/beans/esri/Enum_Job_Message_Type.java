/*
 * Binds the five job message type strings of the protocol's JSON to constants, for JAXB through
 * XmlEnumValue and for callers through value and fromValue; each constant's stored text equals its
 * annotation, so the two paths round-trip.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_job_message_type")
@XmlEnum
public enum Enum_Job_Message_Type {

    @XmlEnumValue("esriJobMessageTypeAbort")
    ESRI_JOB_MESSAGE_TYPE_ABORT("esriJobMessageTypeAbort"),
    @XmlEnumValue("esriJobMessageTypeError")
    ESRI_JOB_MESSAGE_TYPE_ERROR("esriJobMessageTypeError"),
    @XmlEnumValue("esriJobMessageTypeWarning")
    ESRI_JOB_MESSAGE_TYPE_WARNING("esriJobMessageTypeWarning"),
    @XmlEnumValue("esriJobMessageTypeInformative")
    ESRI_JOB_MESSAGE_TYPE_INFORMATIVE("esriJobMessageTypeInformative"),
    @XmlEnumValue("esriJobMessageTypeEmpty")
    ESRI_JOB_MESSAGE_TYPE_EMPTY("esriJobMessageTypeEmpty");

    /**
     * Holds the exact wire text, which value() returns unchanged.
     */
    private final String xmlValue;

    Enum_Job_Message_Type(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Job_Message_Type fromValue(String s) {
        // Compares against every constant in declaration order and returns on the first equal
        // text.
        for (Enum_Job_Message_Type item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        // Any text outside the five, such as a lower-case variant, ends here with that text as the
        // message.
        throw new IllegalArgumentException(s);
    }

}
