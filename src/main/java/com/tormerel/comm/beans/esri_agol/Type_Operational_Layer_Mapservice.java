/*
 * Operational layer for a map service, adding a layer type, a list of Type_Layer sublayers and a
 * list of integer visible layer ids after the inherited base elements. Neither list has a setter;
 * each getter creates its list on first access and returns the live instance. The two lists are
 * independent, so nothing checks that a visible id matches the id of an entry in layers.
 */
package com.tormerel.comm.beans.esri_agol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Mapservice", propOrder = {"layerType", "layers", "visibleLayers"})
public class Type_Operational_Layer_Mapservice extends Type_Operational_Layer_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "layers")
    protected List<Type_Layer> layers;

    @XmlElement(name = "visibleLayers")
    protected List<Integer> visibleLayers;

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public List<Type_Layer> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Layer>();
        }
        return this.layers;
    }

    public List<Integer> getVisibleLayers() {
        if (visibleLayers == null) {
            visibleLayers = new ArrayList<Integer>();
        }
        return this.visibleLayers;
    }

}
