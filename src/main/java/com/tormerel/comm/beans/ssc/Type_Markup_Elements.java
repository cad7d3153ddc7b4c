/*
 * Groups one markup item: a symbol, optional labels, a list of geometries and optional markers,
 * bound by field access and written in that order. Labels and markers are their own beans
 * (Type_Markup_Labels, Type_Markup_Markers), nested as child elements. Symbol, labels and markers
 * have getters and setters, while geometries is reached only through its lazily created list.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Symbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Markup_Elements", propOrder = {"symbol", "labels", "geometries", "markers"})
public class Type_Markup_Elements extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "symbol")
    protected Type_Symbol symbol;

    @XmlElement(name = "labels")
    protected Type_Markup_Labels labels;

    @XmlElement(name = "geometries")
    protected List<Type_Geometry> geometries;

    @XmlElement(name = "markers")
    protected Type_Markup_Markers markers;

    public Type_Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Type_Symbol value) {
        this.symbol = value;
    }

    public Type_Markup_Labels getLabels() {
        return labels;
    }

    public void setLabels(Type_Markup_Labels value) {
        this.labels = value;
    }

    // Returns the live list, creating an empty one on the first call. Adding to it is the only way
    // to supply geometries, and unmarshalled geometries land in the same field.
    public List<Type_Geometry> getGeometries() {
        if (geometries == null) {
            geometries = new ArrayList<Type_Geometry>();
        }
        return this.geometries;
    }

    public Type_Markup_Markers getMarkers() {
        return markers;
    }

    public void setMarkers(Type_Markup_Markers value) {
        this.markers = value;
    }

}
