/*
 * Reads a serialized map fragment, a reference scale and a labelling engine from a subresponse,
 * bound in that element order; JAXB fills the fields directly, and the getters only read them.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Map_Serialize", propOrder = {"map_Fragment", "reference_Scale", "labelling_Engine"})
public class Type_Subresponse_Map_Serialize extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "map_fragment")
    protected Type_Map_Fragment_Layer_Base64 map_Fragment;

    // Boxed Double rather than double, so a response without reference_scale yields null instead
    // of zero; unboxing it without a check throws NullPointerException.
    @XmlElement(name = "reference_scale")
    protected Double reference_Scale;

    @XmlElement(name = "labelling_engine")
    protected Type_Labelling_Engine labelling_Engine;

    public Type_Map_Fragment_Layer_Base64 getMap_Fragment() {
        return map_Fragment;
    }

    public Double getReference_Scale() {
        return reference_Scale;
    }

    public Type_Labelling_Engine getLabelling_Engine() {
        return labelling_Engine;
    }

}
