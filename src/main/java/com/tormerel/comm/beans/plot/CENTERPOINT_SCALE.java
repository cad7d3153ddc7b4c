/*
 * A print-extension value holding a centre point (x, y), a scale and a rotation, each a nullable
 * Double bound to its own XML element, and usable on its own as root element CENTERPOINT_SCALE.
 * GET_EXPORT_LAYOUT carries one of them and PRINTABLE_EXTENT holds a list of them.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plot_CENTERPOINT_SCALE", propOrder = {"x", "y", "scale", "rotation"})
@XmlRootElement(name = "CENTERPOINT_SCALE")
public class CENTERPOINT_SCALE extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed Doubles let a value be absent: a null field writes no element, and a caller that
    // unboxes a getter result must check for null first or get a NullPointerException.
    @XmlElement(name = "x")
    protected Double x;

    @XmlElement(name = "y")
    protected Double y;

    @XmlElement(name = "scale")
    protected Double scale;

    // Separate from the rotation field of GET_EXPORT_LAYOUT; a request can set both.
    @XmlElement(name = "rotation")
    protected Double rotation;

    public Double getX() {
        return x;
    }

    public void setX(Double value) {
        this.x = value;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double value) {
        this.y = value;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double value) {
        this.scale = value;
    }

    public Double getRotation() {
        return rotation;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

}
