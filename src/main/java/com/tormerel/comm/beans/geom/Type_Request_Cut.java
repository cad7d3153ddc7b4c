/*
 * Carries a cut request made of target geometries, one polyline used as the cutter and a spatial
 * reference, emitted by JAXB from the fields in the order target, cutter, sr. Each setter stores
 * the given reference as it is, without copying or checks.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Polyline;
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
@XmlType(name = "Type_Request_Cut", propOrder = {"target", "cutter", "sr"})
public class Type_Request_Cut extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "target")
    protected Type_Operation_Geometries target;

    // Unlike target, the cutter is a single polyline rather than a geometry collection.
    @XmlElement(name = "cutter")
    protected Type_Polyline cutter;

    @XmlElement(name = "sr")
    protected Type_Spatial_Reference sr;

    public void setTarget(Type_Operation_Geometries value) {
        this.target = value;
    }

    public void setCutter(Type_Polyline value) {
        this.cutter = value;
    }

    public void setSr(Type_Spatial_Reference value) {
        this.sr = value;
    }

}
