/*
 * Carries a lengths request made of polyline geometries, a spatial reference and a calculation
 * type, written by JAXB from the fields in the order polylines, sr, calculationType. Callers add
 * polylines to the list the getter returns, while sr and calculationType are set directly.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Lengths", propOrder = {"polylines", "sr", "calculationType"})
public class Type_Request_Lengths extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "polylines")
    protected List<Type_Geometry> polylines;

    @XmlElement(name = "sr")
    protected Type_Spatial_Reference sr;

    @XmlElement(name = "calculationType")
    protected String calculationType;

    // Creates an empty list on first call and returns the field itself, so the result is never
    // null and additions change the request.
    public List<Type_Geometry> getPolylines() {
        if (polylines == null) {
            polylines = new ArrayList<Type_Geometry>();
        }
        return this.polylines;
    }

    public void setSr(Type_Spatial_Reference value) {
        this.sr = value;
    }

    public void setCalculationType(String value) {
        this.calculationType = value;
    }

}
