/*
 * Carries a projection request made of input and output spatial references, the geometries to
 * project, a transformation and a direction flag, emitted by JAXB from the fields in the order
 * inSR, outSR, geometries, transformation, transformForward. Only the two spatial references can
 * be read back; the other fields are write-only here.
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
@XmlType(name = "Type_Request_Project", propOrder = {"inSR", "outSR", "geometries", "transformation", "transformForward"})
public class Type_Request_Project extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "inSR")
    protected Type_Spatial_Reference inSR;

    @XmlElement(name = "outSR")
    protected Type_Spatial_Reference outSR;

    @XmlElement(name = "geometries")
    protected Type_Operation_Geometries geometries;

    // The transformation is typed as a spatial reference, like inSR and outSR, and is serialized
    // as one.
    @XmlElement(name = "transformation")
    protected Type_Spatial_Reference transformation;

    // Boxed, so it stays null, distinct from false, until it is set.
    @XmlElement(name = "transformForward")
    protected Boolean transformForward;

    public Type_Spatial_Reference getInSR() {
        return inSR;
    }

    public void setInSR(Type_Spatial_Reference value) {
        this.inSR = value;
    }

    public Type_Spatial_Reference getOutSR() {
        return outSR;
    }

    public void setOutSR(Type_Spatial_Reference value) {
        this.outSR = value;
    }

    public void setGeometries(Type_Operation_Geometries value) {
        this.geometries = value;
    }

    public void setTransformation(Type_Spatial_Reference value) {
        this.transformation = value;
    }

    public void setTransformForward(Boolean value) {
        this.transformForward = value;
    }

}
