/*
 * Holds the distance computed by a distance request, written by JAXB into the field and read back
 * through its getter.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Distance", propOrder = {"distance"})
public class Type_Response_Distance extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "distance")
    protected Double distance;

    // The result is a boxed Double, so an absent value is null, and unboxing it without a check
    // throws NullPointerException.
    public Double getDistance() {
        return distance;
    }

}
