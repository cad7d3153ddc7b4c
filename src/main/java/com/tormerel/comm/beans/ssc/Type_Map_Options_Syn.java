/*
 * Holds the view options of a map as a JAXB bean: scale, rotation, spatial reference, center
 * point, resolution, length unit and extent. Each field is bound directly by field access, set
 * through a plain setter and emitted in propOrder sequence. Nothing here checks these values
 * against one another or derives one from another, so each is written exactly as set, and a null
 * field is left out of the XML.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Map_Options_Syn", propOrder = {"scale", "rotation", "spatialReference", "center", "resolution", "unit", "extent"})
public class Type_Map_Options_Syn extends AJaxbBean implements Serializable {

    // Fixed serialization id; changing it breaks deserialization of instances serialized before
    // the change.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "scale")
    protected Double scale;

    // Written as given; no range check or normalisation is applied here.
    @XmlElement(name = "rotation")
    protected Double rotation;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    @XmlElement(name = "center")
    protected Type_Point center;

    @XmlElement(name = "resolution")
    protected Double resolution;

    @XmlElement(name = "unit")
    protected Enum_Length_Unit unit;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    public void setScale(Double value) {
        this.scale = value;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    public void setCenter(Type_Point value) {
        this.center = value;
    }

    public void setResolution(Double value) {
        this.resolution = value;
    }

    public void setUnit(Enum_Length_Unit value) {
        this.unit = value;
    }

    public void setExtent(Type_Envelope value) {
        // Stores the passed reference without copying, so later changes to that envelope show up
        // when this bean is marshalled.
        this.extent = value;
    }

}
