/*
 * Holds an x and y coordinate pair, flags telling whether z and m values are present, and a
 * spatial reference. All of these are optional boxed values that JAXB reads and writes through the
 * fields.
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
@XmlType(name = "Type_Geometry", propOrder = {"spatialReference", "hasZ", "hasM", "x", "y"})
public class Type_Geometry extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    // hasZ and hasM are boxed Booleans, so isHasZ and isHasM can return null. Writing if
    // (g.isHasZ()) throws NullPointerException when the flag was absent, whereas
    // Boolean.TRUE.equals(g.isHasZ()) treats absent as false.
    @XmlElement(name = "hasZ")
    protected Boolean hasZ;

    @XmlElement(name = "hasM")
    protected Boolean hasM;

    // There is no z or m field in this bean, so the two flags are stored and returned, but nothing
    // here holds the values they refer to.
    @XmlElement(name = "x")
    protected Double x;

    @XmlElement(name = "y")
    protected Double y;

    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    public Boolean isHasZ() {
        return hasZ;
    }

    public void setHasZ(Boolean value) {
        this.hasZ = value;
    }

    public Boolean isHasM() {
        return hasM;
    }

    public void setHasM(Boolean value) {
        this.hasM = value;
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
