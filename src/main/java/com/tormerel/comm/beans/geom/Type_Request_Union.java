/*
 * Carries a union request made of the geometries to merge and a spatial reference, written by JAXB
 * directly from the fields in the order geometries, sr. The object is built by setters only; each
 * stores the given reference unchanged, and a null argument simply clears the field.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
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
@XmlType(name = "Type_Request_Union", propOrder = {"geometries", "sr"})
public class Type_Request_Union extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometries")
    protected Type_Operation_Geometries geometries;

    @XmlElement(name = "sr")
    protected Type_Spatial_Reference sr;

    public void setGeometries(Type_Operation_Geometries value) {
        this.geometries = value;
    }

    public void setSr(Type_Spatial_Reference value) {
        this.sr = value;
    }

}
