/*
 * A map centre point with a scale. It is a root element, so it can be marshalled alone, and it is
 * also nested in GET_EXPORT_EPAPER and GET_EXPORT_EPAPER_EXTENTS. JAXB writes scale, x and y in
 * that order. Each is a Double wrapper, so a null coordinate or scale is omitted rather than
 * written as zero.
 */
package com.tormerel.comm.beans.epaper;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "epaper_CENTERPOINT_SCALE", propOrder = {"scale", "x", "y"})
@XmlRootElement(name = "CENTERPOINT_SCALE")
public class CENTERPOINT_SCALE extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "scale")
    protected Double scale;

    @XmlElement(name = "x")
    protected Double x;

    @XmlElement(name = "y")
    protected Double y;

    public Double getScale() {
        return scale;
    }

    public void setScale(Double value) {
        this.scale = value;
    }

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

}
