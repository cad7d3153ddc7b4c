/*
 * Holds a circular mean angle and a circular mean radius, both typed as the abstract
 * java.lang.Number and exposed read-only.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_CircularStatistics", propOrder = {"circularMeanAngle", "circularMeanRadius"})
public class Type_CircularStatistics extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Because Number is abstract, callers convert the values with doubleValue() or a similar
    // method. Either getter returns null when its element is missing, so check for null before
    // converting.
    @XmlElement(name = "circularMeanAngle")
    protected Number circularMeanAngle;

    @XmlElement(name = "circularMeanRadius")
    protected Number circularMeanRadius;

    public Number getCircularMeanAngle() {
        return circularMeanAngle;
    }

    public Number getCircularMeanRadius() {
        return circularMeanRadius;
    }

}
