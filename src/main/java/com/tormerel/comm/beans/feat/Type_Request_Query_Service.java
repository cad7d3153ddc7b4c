/*
 * Holds the parameters of a service-wide query request as a JAXB-bound bean: per-layer
 * definitions, a filter geometry with its relationship, type and input reference, an output
 * reference, and the flags and numbers that shape what comes back. JAXB reads the fields directly
 * and writes them as elements in propOrder sequence. Layer definitions are added to the list that
 * getLayerDefs creates on first call. Every other value has a setter, and the geometry type also
 * accepts its XML text.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Enum_Spatial_Relationship;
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
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Query_Service", propOrder = {"layerDefs", "geometry", "outSR", "spatialRel", "returnGeometry", "returnIdsOnly", "returnCountOnly", "returnM", "maxAllowableOffset", "geometryPrecision", "geometryType", "inSR", "returnZ"})
public class Type_Request_Query_Service extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Has no setter: callers add to the list returned by getLayerDefs, and the field stays null
    // until that getter is first called.
    @XmlElement(name = "layerDefs")
    protected List<Type_Layer_Definition> layerDefs;

    @XmlElement(name = "geometry")
    protected Type_Geometry geometry;

    @XmlElement(name = "outSR")
    protected Type_Spatial_Reference outSR;

    @XmlElement(name = "spatialRel")
    protected Enum_Spatial_Relationship spatialRel;

    // The flags are Boolean rather than boolean, so an unset one stays null and is left out of the
    // XML instead of being written as false.
    @XmlElement(name = "returnGeometry")
    protected Boolean returnGeometry;

    @XmlElement(name = "returnIdsOnly")
    protected Boolean returnIdsOnly;

    @XmlElement(name = "returnCountOnly")
    protected Boolean returnCountOnly;

    @XmlElement(name = "returnM")
    protected Boolean returnM;

    @XmlElement(name = "maxAllowableOffset")
    protected Double maxAllowableOffset;

    @XmlElement(name = "geometryPrecision")
    protected Integer geometryPrecision;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "inSR")
    protected Type_Spatial_Reference inSR;

    @XmlElement(name = "returnZ")
    protected Boolean returnZ;

    // Creates the list on first call and returns the live list, not a copy, so items the caller
    // adds end up in the request; calling it on an unfilled request turns a null field into an
    // empty list.
    public List<Type_Layer_Definition> getLayerDefs() {
        if (layerDefs == null) {
            layerDefs = new ArrayList<Type_Layer_Definition>();
        }
        return this.layerDefs;
    }

    public Type_Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Type_Geometry value) {
        this.geometry = value;
    }

    public void setOutSR(Type_Spatial_Reference value) {
        this.outSR = value;
    }

    public void setSpatialRel(Enum_Spatial_Relationship value) {
        this.spatialRel = value;
    }

    public void setReturnGeometry(Boolean value) {
        this.returnGeometry = value;
    }

    public void setReturnIdsOnly(Boolean value) {
        this.returnIdsOnly = value;
    }

    public void setReturnCountOnly(Boolean value) {
        this.returnCountOnly = value;
    }

    public void setReturnM(Boolean value) {
        this.returnM = value;
    }

    public void setMaxAllowableOffset(Double value) {
        this.maxAllowableOffset = value;
    }

    public void setGeometryPrecision(Integer value) {
        this.geometryPrecision = value;
    }

    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // Null clears the type; any other text goes through Enum_Geometry_Type.fromValue.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public void setInSR(Type_Spatial_Reference value) {
        this.inSR = value;
    }

    public void setReturnZ(Boolean value) {
        this.returnZ = value;
    }
}
