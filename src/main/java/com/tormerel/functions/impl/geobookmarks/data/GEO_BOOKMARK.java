/*
 * Holds one map bookmark as JAXB binds it: each field maps straight to an XML attribute of a
 * GEO_BOOKMARK root element. The getters and setters read and write those fields with no checks.
 * Because access is by field, JAXB sets the fields directly rather than through the setters.
 */
package com.tormerel.functions.impl.geobookmarks.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-bound map bookmark: its name, extent, center and scale.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {  })
@XmlRootElement(name = "GEO_BOOKMARK")
public class GEO_BOOKMARK {

    @XmlAttribute(name = "name")
    protected String name;

    // The extent corners are boxed Double, so a missing attribute stays null instead of reading as
    // 0.
    @XmlAttribute(name = "xmin")
    protected Double xmin;

    @XmlAttribute(name = "ymin")
    protected Double ymin;

    @XmlAttribute(name = "xmax")
    protected Double xmax;

    @XmlAttribute(name = "ymax")
    protected Double ymax;

    // The center point is kept apart from the extent, and nothing here checks that it lies inside
    // it.
    @XmlAttribute(name = "x")
    protected Double x;

    @XmlAttribute(name = "y")
    protected Double y;

    // The scale is stored as given, with no range check.
    @XmlAttribute(name = "scale")
    protected Double scale;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Double getXmin() {
        return xmin;
    }

    public void setXmin(Double value) {
        this.xmin = value;
    }

    public Double getYmin() {
        return ymin;
    }

    public void setYmin(Double value) {
        this.ymin = value;
    }

    public Double getXmax() {
        return xmax;
    }

    public void setXmax(Double value) {
        this.xmax = value;
    }

    public Double getYmax() {
        return ymax;
    }

    public void setYmax(Double value) {
        this.ymax = value;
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

    public Double getScale() {
        return scale;
    }

    public void setScale(Double value) {
        this.scale = value;
    }
}
