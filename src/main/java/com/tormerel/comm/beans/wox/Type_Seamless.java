/*
 * Holds the spatial reference, scale and geometry that Type_Seamless_Additional_Print_Settings
 * carries as its seamless element, and JAXB writes them from the fields in that order. The spatial
 * reference is this package's Type_Spatial_Reference, whose XML type name is
 * wox_Type_Spatial_Reference. The scale is a Double, so a bean without a scale leaves that element
 * out instead of writing zero.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Coords;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Seamless", propOrder = {"spatialReference", "scale", "geometry"})
public class Type_Seamless extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    @XmlElement(name = "scale")
    protected Double scale;

    @XmlElement(name = "geometry")
    protected Array_Of_Coords geometry;

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    public void setScale(Double value) {
        this.scale = value;
    }

    public void setGeometry(Array_Of_Coords value) {
        this.geometry = value;
    }

}
