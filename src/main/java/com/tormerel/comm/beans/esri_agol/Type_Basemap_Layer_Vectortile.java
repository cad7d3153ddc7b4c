/*
 * Extends the Bing basemap bean with a style URL, a title and a visibility flag, written after the
 * inherited opacity, type, layerType, id and key. title is typed Object, so the runtime class of
 * the stored value decides how JAXB writes it. All three are write-only here, and a null one is
 * left out of the output.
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
@XmlType(name = "Type_Basemap_Layer_Vectortile", propOrder = {"styleUrl", "title", "visibility"})
public class Type_Basemap_Layer_Vectortile extends Type_Basemap_Layer_Bing implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "styleUrl")
    protected String styleUrl;

    @XmlElement(name = "title")
    protected Object title;

    @XmlElement(name = "visibility")
    protected Boolean visibility;

    public void setStyleUrl(String value) {
        this.styleUrl = value;
    }

    public void setTitle(Object value) {
        this.title = value;
    }

    public void setVisibility(Boolean value) {
        this.visibility = value;
    }
}
