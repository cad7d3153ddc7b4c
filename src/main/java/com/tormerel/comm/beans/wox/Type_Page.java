/*
 * One page: a geometry, center, scale and rotation, spatial references with transformation name
 * and string, and per-page dynamic elements and selections. Unlike most beans here, the geometry
 * and the four numbers have getters as well as setters. Pages can therefore be read from
 * Type_Gp_Result_Get_Index_Info.getPages(), adjusted, and added to
 * Type_Multi_Page_Additional_Print_Settings.getPages().
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Coords;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Page", propOrder = {"geometry", "centerX", "centerY", "scale", "rotation", "spatialReferenceOut", "transformationName", "transformationString", "spatialReference", "dynamicElements", "selections"})
public class Type_Page extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Geometry comes first in propOrder, ahead of the center and scale values.
    @XmlElement(name = "geometry")
    protected Array_Of_Coords geometry;

    // Nullable Double; an unset center, scale or rotation writes no element, and the getter
    // returns null.
    @XmlElement(name = "centerX")
    protected Double centerX;

    @XmlElement(name = "centerY")
    protected Double centerY;

    @XmlElement(name = "scale")
    protected Double scale;

    @XmlElement(name = "rotation")
    protected Double rotation;

    // Output and input spatial references are separate fields, and each can be set without the
    // other.
    @XmlElement(name = "spatialReferenceOut")
    protected Type_Spatial_Reference spatialReferenceOut;

    @XmlElement(name = "transformationName")
    protected String transformationName;

    @XmlElement(name = "transformationString")
    protected String transformationString;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    // Per-page list, separate from the dynamicElements list on Type_Additional_Print_Settings.
    @XmlElement(name = "dynamicElements")
    protected List<Type_Dynamic_Element> dynamicElements;

    @XmlElement(name = "selections")
    protected List<Type_Selection> selections;

    // Returns the stored reference itself, so changes to the returned object show up in this page.
    public Array_Of_Coords getGeometry() {
        return geometry;
    }

    public void setGeometry(Array_Of_Coords value) {
        this.geometry = value;
    }

    public Double getCenterX() {
        return centerX;
    }

    public void setCenterX(Double value) {
        this.centerX = value;
    }

    public Double getCenterY() {
        return centerY;
    }

    public void setCenterY(Double value) {
        this.centerY = value;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double value) {
        this.scale = value;
    }

    public Double getRotation() {
        return rotation;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

    public void setSpatialReferenceOut(Type_Spatial_Reference value) {
        this.spatialReferenceOut = value;
    }

    public void setTransformationName(String value) {
        this.transformationName = value;
    }

    public void setTransformationString(String value) {
        this.transformationString = value;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    // Lazy live list: created on first call, then returned for appending.
    public List<Type_Dynamic_Element> getDynamicElements() {
        if (dynamicElements == null) {
            dynamicElements = new ArrayList<Type_Dynamic_Element>();
        }
        return this.dynamicElements;
    }

    public List<Type_Selection> getSelections() {
        if (selections == null) {
            selections = new ArrayList<Type_Selection>();
        }
        return this.selections;
    }

}
