/*
 * Gathers what is needed to assemble a map: spatial reference, extent, map name, reference scale,
 * labelling engine, the fragments, and the geotransformations. The scalar values have only
 * setters, and the two lists are filled through their lazy getters, so the bean is built and then
 * marshalled. Elements are written in propOrder order, so map fragments come before
 * transformations. Any null scalar is left out.
 */
package com.tormerel.comm.beans.ssc;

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
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Map_Assemble", propOrder = {"map_Sr", "map_Extent", "map", "reference_Scale", "labelling_Engine", "map_Fragments", "transformations"})
public class Type_Map_Assemble extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "map_sr")
    protected Type_Spatial_Reference map_Sr;

    @XmlElement(name = "map_extent")
    protected Type_Envelope map_Extent;

    @XmlElement(name = "map")
    protected String map;

    // Boxed Double, so null omits the element. The class does not check its range.
    @XmlElement(name = "reference_scale")
    protected Double reference_Scale;

    @XmlElement(name = "labelling_engine")
    protected Type_Labelling_Engine labelling_Engine;

    // Declared with the base Type_Map_Fragment type. Instances of the Base64, Layer_Transfer or
    // Markup subclasses can be added, but without @XmlElements or an xsi:type mapping JAXB writes
    // them by the rules of the declared type.
    @XmlElement(name = "map_fragments")
    protected List<Type_Map_Fragment> map_Fragments;

    // Each entry is written as its own transformations element, in list order.
    @XmlElement(name = "transformations")
    protected List<Type_Geotransformation_Syn> transformations;

    public void setMap_Sr(Type_Spatial_Reference value) {
        this.map_Sr = value;
    }

    public void setMap_Extent(Type_Envelope value) {
        this.map_Extent = value;
    }

    public void setMap(String value) {
        this.map = value;
    }

    public void setReference_Scale(Double value) {
        this.reference_Scale = value;
    }

    public void setLabelling_Engine(Type_Labelling_Engine value) {
        this.labelling_Engine = value;
    }

    // Returns the live list and creates it on the first call. Callers add fragments to it in the
    // order they should be written.
    public List<Type_Map_Fragment> getMap_Fragments() {
        if (map_Fragments == null) {
            map_Fragments = new ArrayList<Type_Map_Fragment>();
        }
        return this.map_Fragments;
    }

    public List<Type_Geotransformation_Syn> getTransformations() {
        if (transformations == null) {
            transformations = new ArrayList<Type_Geotransformation_Syn>();
        }
        return this.transformations;
    }

}
