/*
 * One pattern element of a marker line: a filled count and a blank count, each a nullable Integer
 * with a getter and setter, written as filled then blank.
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
@XmlType(name = "Type_Markerpattern_Element", propOrder = {"filled", "blank"})
public class Type_Markerpattern_Element extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Integer rather than int, so an absent element unmarshals to null and a null value is left
    // out of the XML instead of being written as 0.
    @XmlElement(name = "filled")
    protected Integer filled;

    @XmlElement(name = "blank")
    protected Integer blank;

    public Integer getFilled() {
        return filled;
    }

    public void setFilled(Integer value) {
        this.filled = value;
    }

    public Integer getBlank() {
        return blank;
    }

    public void setBlank(Integer value) {
        this.blank = value;
    }

}
