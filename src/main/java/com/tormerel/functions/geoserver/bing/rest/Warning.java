/*
 * JAXB binding of a warning element: its text content becomes value, and its warningType and
 * severity attributes fill the other two fields. propOrder lists only value because attributes
 * carry no order. All three are plain strings, null when absent, and nothing here restricts their
 * values.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A warning of an itinerary item, with its type and severity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Warning", propOrder = { "value" })
public class Warning {

    @XmlValue
    protected String value;

    @XmlAttribute(name = "warningType")
    protected String warningType;

    @XmlAttribute(name = "severity")
    protected String severity;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWarningType() {
        return warningType;
    }

    public void setWarningType(String value) {
        this.warningType = value;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String value) {
        this.severity = value;
    }

}
