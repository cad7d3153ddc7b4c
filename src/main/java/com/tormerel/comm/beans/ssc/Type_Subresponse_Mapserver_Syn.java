/*
 * Reads layer infos, a reference scale and a labelling engine from a subresponse in that element
 * order; the layer list getter supplies an empty list when none arrived, while the other getters
 * can return null.
 */
package com.tormerel.comm.beans.ssc;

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
@XmlType(name = "Type_Subresponse_Mapserver_Syn", propOrder = {"layer_Infos", "reference_Scale", "labelling_Engine"})
public class Type_Subresponse_Mapserver_Syn extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layer_infos")
    protected List<Type_Layer_Info_Syn> layer_Infos;

    // Boxed, so an absent reference_scale stays null rather than zero, and unboxing it unchecked
    // throws NullPointerException.
    @XmlElement(name = "reference_scale")
    protected Double reference_Scale;

    @XmlElement(name = "labelling_engine")
    protected Type_Labelling_Engine labelling_Engine;

    // Creates the list once on the first call and returns it live, so changes the caller makes
    // stay in this bean.
    public List<Type_Layer_Info_Syn> getLayer_Infos() {
        if (layer_Infos == null) {
            layer_Infos = new ArrayList<Type_Layer_Info_Syn>();
        }
        return this.layer_Infos;
    }

    public Double getReference_Scale() {
        return reference_Scale;
    }

    public Type_Labelling_Engine getLabelling_Engine() {
        return labelling_Engine;
    }

}
