/*
 * Carries the reply to a service-wide query as a JAXB-bound bean holding a list of
 * Type_Query_Feature_Layer entries, read and written through one getter and one setter.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Query_Service", propOrder = {"layers"})
public class Type_Response_Query_Service extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layers")
    protected List<Type_Query_Feature_Layer> layers;

    // Creates an empty list when none is held and returns the live list.
    public List<Type_Query_Feature_Layer> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Query_Feature_Layer>();
        }
        return this.layers;
    }

    // Replaces the list outright; passing null makes the next getLayers call create a new empty
    // list.
    public void setLayers(List<Type_Query_Feature_Layer> value) {
        this.layers = value;
    }

}
