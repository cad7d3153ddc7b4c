/*
 * Extends the Bing basemap bean with url, layer and tileMatrixSet strings, emitted in that order
 * after the inherited elements. Only setters are exposed. The three values are independent fields
 * with no cross-checks, so each is stored as given, and a null one is left out of the marshalled
 * output.
 */
package com.tormerel.comm.beans.esri_agol;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Basemap_Layer_Wmts", propOrder = {"url", "layer", "tileMatrixSet"})
public class Type_Basemap_Layer_Wmts extends Type_Basemap_Layer_Bing implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "url")
    protected String url;

    @XmlElement(name = "layer")
    protected String layer;

    @XmlElement(name = "tileMatrixSet")
    protected String tileMatrixSet;

    public void setUrl(String value) {
        this.url = value;
    }

    public void setLayer(String value) {
        this.layer = value;
    }

    public void setTileMatrixSet(String value) {
        this.tileMatrixSet = value;
    }

}
