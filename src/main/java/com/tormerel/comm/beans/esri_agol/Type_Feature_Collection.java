/*
 * Wraps a list of Type_Layer beans that is marshalled as repeated layers elements. There is no
 * setter: getLayers creates the list lazily and hands back the live instance. Adding to that list
 * is how layers enter the collection, and a bean left untouched marshals no layers elements.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;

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
@XmlType(name = "Type_Feature_Collection", propOrder = {"layers"})
public class Type_Feature_Collection extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layers")
    protected List<Type_Layer> layers;

    public List<Type_Layer> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Layer>();
        }
        return this.layers;
    }

}
