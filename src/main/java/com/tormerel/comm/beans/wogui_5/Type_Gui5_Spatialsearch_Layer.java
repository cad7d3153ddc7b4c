/*
 * Represents one spatial-search layer with a label and a value. It can also hold child layers of
 * the same type, so layers form a tree that JAXB writes as nested spatialsearch_layers elements.
 * The child list is created lazily and changed in place through its getter.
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
@XmlType(name = "Type_Gui5_Spatialsearch_Layer", propOrder = {"spatialsearch_Layers", "label", "value"})
public class Type_Gui5_Spatialsearch_Layer extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The element type is recursive. The structure must stay a tree: a layer reachable from its
    // own child list would make the object graph cyclic, which cannot be written as XML.
    @XmlElement(name = "spatialsearch_layers")
    protected List<Type_Gui5_Spatialsearch_Layer> spatialsearch_Layers;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "value")
    protected String value;

    // Returns the live child list, creating an empty one on first use. An empty list and a null
    // field both marshal with no child elements.
    public List<Type_Gui5_Spatialsearch_Layer> getSpatialsearch_Layers() {
        if (spatialsearch_Layers == null) {
            spatialsearch_Layers = new ArrayList<Type_Gui5_Spatialsearch_Layer>();
        }
        return this.spatialsearch_Layers;
    }

    // The label can only be set from Java, and JAXB reads it from the field on marshalling.
    public void setLabel(String value) {
        this.label = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
