/*
 * JAXB bean holding an x and y coordinate pair as Double fields, which JAXB reads directly since
 * access is by field and no getters exist.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Centroid", propOrder = {"x", "y"})
public class Type_Gui5_Centroid extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "x")
    protected Double x;

    @XmlElement(name = "y")
    protected Double y;

    // A null value leaves the element out of the marshalled XML rather than writing zero.
    public void setX(Double value) {
        this.x = value;
    }

    public void setY(Double value) {
        this.y = value;
    }

}
