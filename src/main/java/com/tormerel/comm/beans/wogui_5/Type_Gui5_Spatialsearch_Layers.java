/*
 * Wraps the top level of the spatial-search layer tree in a named bean. It holds one lazily
 * created list of layers, written after any properties bound by the superclass. Each layer may
 * nest further layers of its own.
 */
package com.tormerel.comm.beans.wogui_5;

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
@XmlType(name = "Type_Gui5_Spatialsearch_Layers", propOrder = {"spatialsearch_Layers"})
public class Type_Gui5_Spatialsearch_Layers extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The element name matches the child list inside each layer, so the top level and the nested
    // levels use the same XML shape.
    @XmlElement(name = "spatialsearch_layers")
    protected List<Type_Gui5_Spatialsearch_Layer> spatialsearch_Layers;

    // This getter is the only way to fill the list: it creates the list on first call and returns
    // the live instance.
    public List<Type_Gui5_Spatialsearch_Layer> getSpatialsearch_Layers() {
        if (spatialsearch_Layers == null) {
            spatialsearch_Layers = new ArrayList<Type_Gui5_Spatialsearch_Layer>();
        }
        return this.spatialsearch_Layers;
    }

}
