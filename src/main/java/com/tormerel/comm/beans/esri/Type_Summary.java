/*
 * Carries a route summary's envelope, total drive time and total length, which JAXB binds straight
 * to the fields in that order and which the class exposes through getters only. Both totals are
 * kept as text and are never parsed into numbers here.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Summary", propOrder = {"envelope", "totalDriveTime", "totalLength"})
public class Type_Summary extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "envelope")
    protected Type_Envelope envelope;

    @XmlElement(name = "totalDriveTime")
    protected String totalDriveTime;

    @XmlElement(name = "totalLength")
    protected String totalLength;

    // Returns the nested envelope bean as stored, or null when no envelope was read or set.
    public Type_Envelope getEnvelope() {
        return envelope;
    }

    public String getTotalDriveTime() {
        return totalDriveTime;
    }

    public String getTotalLength() {
        return totalLength;
    }

}
