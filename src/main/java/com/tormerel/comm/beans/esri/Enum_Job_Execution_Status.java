/*
 * Maps each job status string carried in the protocol's JSON to a Java constant and back, both
 * through JAXB's XmlEnumValue binding and through value and fromValue. Each constant stores the
 * same text as its annotation, so value() returns exactly what JAXB writes, and
 * fromValue(x.value()) returns x for every constant.
 */
package com.tormerel.comm.beans.esri;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the map-server REST protocol (its JSON objects).
 */
@XmlType(name = "enum_job_execution_status")
@XmlEnum
public enum Enum_Job_Execution_Status {

    /**
     * Declaration order fixes ordinal() and the order values() yields, which is also the order
     * fromValue scans; the wire text, not the position, identifies a status.
     */
    @XmlEnumValue("esriJobNew")
    ESRI_JOB_NEW("esriJobNew"),
    @XmlEnumValue("esriJobSubmitted")
    ESRI_JOB_SUBMITTED("esriJobSubmitted"),
    @XmlEnumValue("esriJobWaiting")
    ESRI_JOB_WAITING("esriJobWaiting"),
    @XmlEnumValue("esriJobExecuting")
    ESRI_JOB_EXECUTING("esriJobExecuting"),
    @XmlEnumValue("esriJobSucceeded")
    ESRI_JOB_SUCCEEDED("esriJobSucceeded"),
    @XmlEnumValue("esriJobFailed")
    ESRI_JOB_FAILED("esriJobFailed"),
    @XmlEnumValue("esriJobTimedOut")
    ESRI_JOB_TIMED_OUT("esriJobTimedOut"),
    @XmlEnumValue("esriJobCancelling")
    ESRI_JOB_CANCELLING("esriJobCancelling"),
    @XmlEnumValue("esriJobCancelled")
    ESRI_JOB_CANCELLED("esriJobCancelled"),
    @XmlEnumValue("esriJobDeleting")
    ESRI_JOB_DELETING("esriJobDeleting"),
    @XmlEnumValue("esriJobDeleted")
    ESRI_JOB_DELETED("esriJobDeleted");

    /**
     * Set once per constant by the constructor and kept identical to the annotation text, so the
     * JAXB path and the value/fromValue path agree.
     */
    private final String xmlValue;

    Enum_Job_Execution_Status(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Job_Execution_Status fromValue(String s) {
        // values() builds a fresh array on each call; the texts are all distinct, so at most one
        // constant can match and the first hit is the answer.
        for (Enum_Job_Execution_Status item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        // Reached only when nothing matched, for example "EsriJobNew" with a capital E; the
        // rejected input becomes the exception message.
        throw new IllegalArgumentException(s);
    }

}
