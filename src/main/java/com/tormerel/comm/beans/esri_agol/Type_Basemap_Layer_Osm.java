/*
 * Reuses the Bing basemap bean by inheritance and adds a url element. An instance therefore
 * carries opacity, type, layerType, id and key, then url, each set separately with no checks.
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
@XmlType(name = "Type_Basemap_Layer_Osm", propOrder = {"url"})
public class Type_Basemap_Layer_Osm extends Type_Basemap_Layer_Bing implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "url")
    protected String url;

    public void setUrl(String value) {
        this.url = value;
    }

}
