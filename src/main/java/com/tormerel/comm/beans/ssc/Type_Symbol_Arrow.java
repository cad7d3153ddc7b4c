/*
 * Symbol bean extending Type_Symbol_Ts with an arrow angle and a size. It has setters and no
 * getters, so values are set from Java and JAXB reads the fields directly when marshalling.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Type_Symbol_Ts;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Symbol_Arrow", propOrder = {"arrow_Angle", "size"})
public class Type_Symbol_Arrow extends Type_Symbol_Ts implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed Doubles, so an unset angle or size stays null and JAXB leaves out its element.
    @XmlElement(name = "arrow_angle")
    protected Double arrow_Angle;

    @XmlElement(name = "size")
    protected Double size;

    public void setArrow_Angle(Double value) {
        this.arrow_Angle = value;
    }

    public void setSize(Double value) {
        this.size = value;
    }

}
