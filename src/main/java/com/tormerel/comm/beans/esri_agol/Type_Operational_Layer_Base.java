/*
 * Adds to the inherited id the settings shared by service-backed layers: url, minimum and maximum
 * scale, title, token, opacity and visibility, marshalled in that order after id. The feature,
 * image service, map service, Osm, vector tile, Wms and Wmts beans extend it and write their own
 * elements after these. url, token, opacity and visibility have getters; minScale, maxScale and
 * title are only set. No ranges are checked, and values are stored as given.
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
@XmlType(name = "Type_Operational_Layer_Base", propOrder = {"url", "minScale", "maxScale", "title", "token", "opacity", "visibility"})
public class Type_Operational_Layer_Base extends Type_Operational_Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "url")
    protected String url;

    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "title")
    protected String title;

    @XmlElement(name = "token")
    protected String token;

    @XmlElement(name = "opacity")
    protected Double opacity;

    @XmlElement(name = "visibility")
    protected Boolean visibility;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setMinScale(Double value) {
        this.minScale = value;
    }

    public void setMaxScale(Double value) {
        this.maxScale = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public Double getOpacity() {
        return opacity;
    }

    public void setOpacity(Double value) {
        this.opacity = value;
    }

    public Boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean value) {
        this.visibility = value;
    }
}
