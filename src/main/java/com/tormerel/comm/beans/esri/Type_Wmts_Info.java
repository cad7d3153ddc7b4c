/*
 * Carries a tile matrix set name, a url and a layer identifier. They are filled through setters
 * and read by JAXB straight from the fields, in that order.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Wmts_Info", propOrder = {"tileMatrixSet", "url", "layerIdentifier"})
public class Type_Wmts_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "tileMatrixSet")
    protected String tileMatrixSet;

    @XmlElement(name = "url")
    protected String url;

    // Typed as Object, so any value can be stored. JAXB binds it by its runtime class, which must
    // be one the binding context can handle.
    @XmlElement(name = "layerIdentifier")
    protected Object layerIdentifier;

    public void setTileMatrixSet(String value) {
        this.tileMatrixSet = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setLayerIdentifier(Object value) {
        this.layerIdentifier = value;
    }

}
