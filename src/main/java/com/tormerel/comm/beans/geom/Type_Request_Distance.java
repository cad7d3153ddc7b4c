/*
 * Carries a distance request between two single geometries, with a spatial reference, a
 * distance-unit code and a geodesic flag, serialized by JAXB from the fields in the order
 * geometry1, geometry2, sr, distanceUnit, geodesic. The class is write-only: callers build it
 * through the setters, and nothing here reads the values back.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Operation_Geometry;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Distance", propOrder = {"geometry1", "geometry2", "sr", "distanceUnit", "geodesic"})
public class Type_Request_Distance extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometry1")
    protected Type_Operation_Geometry geometry1;

    @XmlElement(name = "geometry2")
    protected Type_Operation_Geometry geometry2;

    @XmlElement(name = "sr")
    protected Type_Spatial_Reference sr;

    // Boxed, so an unset unit stays null instead of defaulting to zero; the code is not
    // interpreted here.
    @XmlElement(name = "distanceUnit")
    protected Integer distanceUnit;

    @XmlElement(name = "geodesic")
    protected Boolean geodesic;

    public void setGeometry1(Type_Operation_Geometry value) {
        this.geometry1 = value;
    }

    public void setGeometry2(Type_Operation_Geometry value) {
        this.geometry2 = value;
    }

    public void setSr(Type_Spatial_Reference value) {
        this.sr = value;
    }

    public void setDistanceUnit(Integer value) {
        this.distanceUnit = value;
    }

    public void setGeodesic(Boolean value) {
        this.geodesic = value;
    }

}
