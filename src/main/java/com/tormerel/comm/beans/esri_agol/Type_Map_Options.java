/*
 * Describes the map frame: an extent envelope, scale, rotation, spatial reference and a list of
 * times as longs, marshalled in that order. Only extent can be read back through a getter; scale,
 * rotation and spatial reference are write-only here. times has no setter, so values are added
 * through the list getTimes returns, and duplicates or unsorted values are kept as given.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Map_Options", propOrder = {"extent", "scale", "rotation", "spatialReference", "times"})
public class Type_Map_Options extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    @XmlElement(name = "scale")
    protected Double scale;

    @XmlElement(name = "rotation")
    protected Double rotation;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    @XmlElement(name = "times")
    protected List<Long> times;

    public Type_Envelope getExtent() {
        return extent;
    }

    public void setExtent(Type_Envelope value) {
        this.extent = value;
    }

    public void setScale(Double value) {
        this.scale = value;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    // Creates the list lazily, so the result is never null. An empty list produces no times
    // elements.
    public List<Long> getTimes() {
        if (times == null) {
            times = new ArrayList<Long>();
        }
        return this.times;
    }

}
