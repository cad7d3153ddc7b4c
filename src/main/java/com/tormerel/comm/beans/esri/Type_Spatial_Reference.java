/*
 * Extends the comm package's Type_Spatial_Reference of the same simple name with one settable
 * syn_Id string. The distinct XML type name keeps both classes usable in one JAXB context.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_Type_Spatial_Reference", propOrder = {"syn_Id"})
public class Type_Spatial_Reference extends com.tormerel.comm.beans.comm.Type_Spatial_Reference implements Serializable {

    private static final long serialVersionUID = 1L;

    // propOrder lists the field name syn_Id, while this annotation sets the element name syn_id.
    @XmlElement(name = "syn_id")
    protected String syn_Id;

    public void setSyn_Id(String value) {
        this.syn_Id = value;
    }

}
