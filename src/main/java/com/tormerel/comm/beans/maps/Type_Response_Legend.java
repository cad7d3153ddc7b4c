/*
 * Holds a legend reply as a list of Type_Layer_Legend entries, read through a getter that creates
 * the list on demand.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Legend", propOrder = {"layers"})
public class Type_Response_Legend extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layers")
    protected List<com.tormerel.comm.beans.esri.Type_Layer_Legend> layers;

    // Returns the live list, first storing a new empty one when the reply had no layers element,
    // so the result is never null.
    public List<com.tormerel.comm.beans.esri.Type_Layer_Legend> getLayers() {
        if (layers == null) {
            layers = new ArrayList<>();
        }
        return this.layers;
    }

}
