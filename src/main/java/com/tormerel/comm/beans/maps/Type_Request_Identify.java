/*
 * Builds an identify request from a point geometry with its type and spatial reference, the
 * layers, map extent and image display given as text, return flags, a tolerance, per-layer
 * definitions as a Type_Kvs and output precision settings. Callers fill it through setters only,
 * and JAXB writes the fields in propOrder sequence, leaving out any that are null. The geometry
 * type can be set either as the enum or from its XML text.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Identify", propOrder = {"geometry", "geometryType", "sr", "returnM", "layers", "mapExtent", "imageDisplay", "returnGeometry", "returnUnformattedValues", "tolerance", "layerDefs", "maxAllowableOffset", "geometryPrecision"})
public class Type_Request_Identify extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Typed as Type_Point, so only a point geometry can be placed here, whatever geometryType is
    // set to.
    @XmlElement(name = "geometry")
    protected Type_Point geometry;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "sr")
    protected Type_Spatial_Reference sr;

    @XmlElement(name = "returnM")
    protected Boolean returnM;

    // layers, mapExtent and imageDisplay are passed as preformatted strings; nothing here builds
    // or checks their layout.
    @XmlElement(name = "layers")
    protected String layers;

    @XmlElement(name = "mapExtent")
    protected String mapExtent;

    @XmlElement(name = "imageDisplay")
    protected String imageDisplay;

    @XmlElement(name = "returnGeometry")
    protected Boolean returnGeometry;

    @XmlElement(name = "returnUnformattedValues")
    protected Boolean returnUnformattedValues;

    @XmlElement(name = "tolerance")
    protected Integer tolerance;

    @XmlElement(name = "layerDefs")
    protected Type_Kvs layerDefs;

    @XmlElement(name = "maxAllowableOffset")
    protected Double maxAllowableOffset;

    @XmlElement(name = "geometryPrecision")
    protected Integer geometryPrecision;

    public void setGeometry(Type_Point value) {
        this.geometry = value;
    }

    public void setGeometryType(Enum_Geometry_Type value) {
        // Passing a bare null to setGeometryType does not compile, because both overloads accept a
        // reference type; cast it instead, for example (String) null.
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // Any error for unrecognised text comes from fromValue, and if it throws the field keeps
        // its earlier value.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public void setSr(Type_Spatial_Reference value) {
        this.sr = value;
    }

    public void setReturnM(Boolean value) {
        this.returnM = value;
    }

    public void setLayers(String value) {
        this.layers = value;
    }

    public void setMapExtent(String value) {
        this.mapExtent = value;
    }

    public void setImageDisplay(String value) {
        this.imageDisplay = value;
    }

    public void setReturnGeometry(Boolean value) {
        this.returnGeometry = value;
    }

    public void setReturnUnformattedValues(Boolean value) {
        this.returnUnformattedValues = value;
    }

    public void setTolerance(Integer value) {
        this.tolerance = value;
    }

    public void setLayerDefs(Type_Kvs value) {
        // Stores the caller's Type_Kvs itself, not a copy.
        this.layerDefs = value;
    }

    public void setMaxAllowableOffset(Double value) {
        this.maxAllowableOffset = value;
    }

    public void setGeometryPrecision(Integer value) {
        this.geometryPrecision = value;
    }

}
