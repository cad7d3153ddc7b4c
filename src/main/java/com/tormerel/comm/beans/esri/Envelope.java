/*
 * Holds a rectangle as four nullable Double bounds, filled by JAXB directly through the fields
 * because the access type is FIELD and exposed read-only through getters. No check ties xmin to
 * xmax or ymin to ymax, so the bounds are returned exactly as read.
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
@XmlType(name = "Envelope", propOrder = {"xmin", "ymin", "xmax", "ymax"})
public class Envelope extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed rather than primitive, so a bound absent from the input stays null instead of 0.0;
    // unboxing such a bound throws NullPointerException.
    @XmlElement(name = "xmin")
    protected Double xmin;

    @XmlElement(name = "ymin")
    protected Double ymin;

    @XmlElement(name = "xmax")
    protected Double xmax;

    @XmlElement(name = "ymax")
    protected Double ymax;

    public Double getXmin() {
        return xmin;
    }

    public Double getYmin() {
        return ymin;
    }

    public Double getXmax() {
        return xmax;
    }

    public Double getYmax() {
        return ymax;
    }

}
