/*
 * Holds a rectangular extent as four boxed corner coordinates plus a spatial reference. Because of
 * field access, JAXB reads and writes the fields directly, so the getters and setters serve only
 * Java callers. A null field is left out when marshalled, and propOrder fixes the order in which
 * the elements are written.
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
@XmlType(name = "Type_Envelope", propOrder = {"spatialReference", "xmin", "ymin", "xmax", "ymax"})
public class Type_Envelope extends AJaxbBean implements Serializable {

    // Fixed at 1 so serialized instances stay readable after recompiling, as long as the fields
    // stay compatible.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    // Each coordinate is a boxed Double, so null means the value was absent. Unboxing it, as in
    // double w = e.getXmax() - e.getXmin(), throws NullPointerException when either value is
    // missing. Nothing here checks that xmin is not above xmax.
    @XmlElement(name = "xmin")
    protected Double xmin;

    @XmlElement(name = "ymin")
    protected Double ymin;

    @XmlElement(name = "xmax")
    protected Double xmax;

    @XmlElement(name = "ymax")
    protected Double ymax;

    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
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

}
