/*
 * One point of a data-extract boundary, with x and y marshalled in that order; it can also be a
 * root element of its own. Only setters exist, so JAXB reads the values through the fields. A
 * coordinate left null is omitted from the element.
 */
package com.tormerel.comm.beans.extract;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the data-extract extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COORD", propOrder = {"x", "y"})
@XmlRootElement(name = "COORD")
public class COORD extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "x")
    protected Double x;

    @XmlElement(name = "y")
    protected Double y;

    public void setX(Double value) {
        this.x = value;
    }

    public void setY(Double value) {
        this.y = value;
    }

}
