/*
 * Describes a map layer by extending Table with a layer's spatial parts: extent, scale range,
 * geometry type, Z and M flags, drawing information and subtype field. JAXB binds the fields
 * directly, so the getters and setters serve Java callers only. The inherited Table elements are
 * written before these, in the order propOrder gives. The Boolean and Double fields stay null
 * until they are set or read from input, so an absent element reads as null rather than false or
 * zero.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_Layer", propOrder = {"extent", "defaultVisibility", "minScale", "maxScale", "geometryType", "hasZ", "hasM", "drawingInfo", "subtypeField"})
public class Layer extends Table implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    @XmlElement(name = "defaultVisibility")
    protected Boolean defaultVisibility;

    // Scale bounds are nullable Doubles, so null means the element was absent, which is not the
    // same as a value of zero.
    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "hasZ")
    protected Boolean hasZ;

    @XmlElement(name = "hasM")
    protected Boolean hasM;

    @XmlElement(name = "drawingInfo")
    protected Type_Drawing_Info drawingInfo;

    @XmlElement(name = "subtypeField")
    protected String subtypeField;

    public Type_Envelope getExtent() {
        return extent;
    }

    public void setExtent(Type_Envelope value) {
        this.extent = value;
    }

    // Returns the wrapper Boolean, which is null when the element was absent; unboxing it directly
    // would throw NullPointerException.
    public Boolean isDefaultVisibility() {
        return defaultVisibility;
    }

    public void setDefaultVisibility(Boolean value) {
        this.defaultVisibility = value;
    }

    public Double getMinScale() {
        return minScale;
    }

    public void setMinScale(Double value) {
        this.minScale = value;
    }

    public Double getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(Double value) {
        this.maxScale = value;
    }

    public Enum_Geometry_Type getGeometryType() {
        return geometryType;
    }

    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // A null string maps to a null enum without calling fromValue; any other text is converted
        // by fromValue.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    public Boolean isHasZ() {
        return hasZ;
    }

    public void setHasZ(Boolean value) {
        this.hasZ = value;
    }

    public Boolean isHasM() {
        return hasM;
    }

    public void setHasM(Boolean value) {
        this.hasM = value;
    }

    public Type_Drawing_Info getDrawingInfo() {
        return drawingInfo;
    }

    public void setDrawingInfo(Type_Drawing_Info value) {
        this.drawingInfo = value;
    }

    public String getSubtypeField() {
        return subtypeField;
    }

    public void setSubtypeField(String value) {
        this.subtypeField = value;
    }

}
