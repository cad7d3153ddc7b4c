/*
 * Carries the parameters of a single-layer query request as a JAXB-bound bean: a where clause, a
 * dynamic layer, a filter geometry with its spatial relationship and geometry type, and input and
 * output spatial references. JAXB reads and writes the fields directly, in the order fixed by
 * propOrder. The setters serve code that builds a request, and only where and spatialRel also have
 * getters. The geometry type can be set either as the enum or as its XML text, and both overloads
 * write the same field.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Enum_Spatial_Relationship;
import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Query_Layer", propOrder = {"where", "layer", "geometry", "spatialRel", "geometryType", "inSR", "outSR"})
public class Type_Request_Query_Layer extends Type_Request_Base implements Serializable {

    // Fixed so that serialized instances stay readable after recompiling; it needs changing only
    // if the set of fields changes incompatibly.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "where")
    protected String where;

    @XmlElement(name = "layer")
    protected Type_Dynamic_Layer layer;

    @XmlElement(name = "geometry")
    protected Type_Geometry geometry;

    @XmlElement(name = "spatialRel")
    protected Enum_Spatial_Relationship spatialRel;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "inSR")
    protected Type_Spatial_Reference inSR;

    @XmlElement(name = "outSR")
    protected Type_Spatial_Reference outSR;

    public String getWhere() {
        return where;
    }

    public void setWhere(String value) {
        this.where = value;
    }

    public void setLayer(Type_Dynamic_Layer value) {
        this.layer = value;
    }

    public void setGeometry(Type_Geometry value) {
        this.geometry = value;
    }

    public Enum_Spatial_Relationship getSpatialRel() {
        return spatialRel;
    }

    public void setSpatialRel(Enum_Spatial_Relationship value) {
        this.spatialRel = value;
    }

    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // A null string leaves the field null instead of being passed to fromValue; any other text
        // is resolved by Enum_Geometry_Type.fromValue, so unrecognised text is handled there.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public void setInSR(Type_Spatial_Reference value) {
        this.inSR = value;
    }

    public void setOutSR(Type_Spatial_Reference value) {
        this.outSR = value;
    }

}
