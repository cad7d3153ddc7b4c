/*
 * Describes a map-tip layer as a JAXB-bound bean. It can hold further layers of its own type
 * through maptip_layers, so one instance can be the root of a tree of layers. The setters fill the
 * scalar fields, and children are added through the lazy list getter. JAXB writes the fields in
 * propOrder sequence, with the nested list placed between label and value.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Maptip_Layer", propOrder = {"label", "maptip_Layers", "value", "timeout_Fetch", "timeout_Remove", "min_Scale", "max_Scale", "is_Initvis", "geometry_Type"})
public class Type_Gui5_Maptip_Layer extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "label")
    protected String label;

    // Each child in this list is marshalled as a full maptip_layers element with its own children,
    // recursively. The nesting must therefore end somewhere for marshalling to finish, so a layer
    // must never contain itself.
    @XmlElement(name = "maptip_layers")
    protected List<Type_Gui5_Maptip_Layer> maptip_Layers;

    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "timeout_fetch")
    protected Integer timeout_Fetch;

    @XmlElement(name = "timeout_remove")
    protected Integer timeout_Remove;

    // The numeric settings are boxed wrappers. Any timeout or scale that is left unset stays null
    // and is dropped from the XML instead of being sent as zero.
    @XmlElement(name = "min_scale")
    protected Double min_Scale;

    @XmlElement(name = "max_scale")
    protected Double max_Scale;

    @XmlElement(name = "is_initvis")
    protected Boolean is_Initvis;

    @XmlElement(name = "geometry_type")
    protected String geometry_Type;

    public void setLabel(String value) {
        this.label = value;
    }

    // Creates the child list empty on the first call and returns the live list, so children are
    // added in place and the result is never null.
    public List<Type_Gui5_Maptip_Layer> getMaptip_Layers() {
        if (maptip_Layers == null) {
            maptip_Layers = new ArrayList<Type_Gui5_Maptip_Layer>();
        }
        return this.maptip_Layers;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTimeout_Fetch(Integer value) {
        this.timeout_Fetch = value;
    }

    public void setTimeout_Remove(Integer value) {
        this.timeout_Remove = value;
    }

    public void setMin_Scale(Double value) {
        this.min_Scale = value;
    }

    public void setMax_Scale(Double value) {
        this.max_Scale = value;
    }

    public void setIs_Initvis(Boolean value) {
        this.is_Initvis = value;
    }

    public void setGeometry_Type(String value) {
        this.geometry_Type = value;
    }
}
