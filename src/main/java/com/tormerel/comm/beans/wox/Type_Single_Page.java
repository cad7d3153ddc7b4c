/*
 * Describes the page of a single-page print: an output and an input spatial reference, a
 * transformation given both by name and as a string, the page geometry, dynamic elements, rotation
 * and scale. JAXB writes these from the fields in the propOrder order. Each single value is set
 * through a setter that stores the reference it is given, and the dynamic elements are added to
 * the list the getter returns. Fields left null are not written.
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
@XmlType(name = "Type_Single_Page", propOrder = {"spatialReferenceOut", "spatialReference", "transformationName", "transformationString", "geometry", "dynamicElements", "rotation", "scale"})
public class Type_Single_Page extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "spatialReferenceOut")
    protected Type_Spatial_Reference spatialReferenceOut;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    // The bean stores both transformation forms as given and does not check whether they agree or
    // whether either one is set.
    @XmlElement(name = "transformationName")
    protected String transformationName;

    @XmlElement(name = "transformationString")
    protected String transformationString;

    @XmlElement(name = "geometry")
    protected Array_Of_Coords geometry;

    @XmlElement(name = "dynamicElements")
    protected List<Type_Dynamic_Element> dynamicElements;

    // Rotation and scale are Doubles, so a page without them omits those elements instead of
    // writing zero.
    @XmlElement(name = "rotation")
    protected Double rotation;

    @XmlElement(name = "scale")
    protected Double scale;

    public void setSpatialReferenceOut(Type_Spatial_Reference value) {
        this.spatialReferenceOut = value;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    public void setTransformationName(String value) {
        this.transformationName = value;
    }

    public void setTransformationString(String value) {
        this.transformationString = value;
    }

    public void setGeometry(Array_Of_Coords value) {
        this.geometry = value;
    }

    public List<Type_Dynamic_Element> getDynamicElements() {
        // Creating the list here keeps the getter from returning null, so callers can add
        // Type_Dynamic_Element beans directly; each later call returns this same list.
        if (dynamicElements == null) {
            dynamicElements = new ArrayList<Type_Dynamic_Element>();
        }
        return this.dynamicElements;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

    public void setScale(Double value) {
        this.scale = value;
    }

}
