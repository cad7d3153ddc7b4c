/*
 * Holds a basemap's list of layers and its title, which JAXB binds in that order. The list element
 * type is fixed to Type_Basemap_Layer_Bing, so only that class or its subclasses can be added.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Basemap", propOrder = {"baseMapLayers", "title"})
public class Type_Basemap extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "baseMapLayers")
    protected List<Type_Basemap_Layer_Bing> baseMapLayers;

    @XmlElement(name = "title")
    protected String title;

    // Never returns null: a missing list is created and stored once, and callers add layers to the
    // returned list.
    public List<Type_Basemap_Layer_Bing> getBaseMapLayers() {
        if (baseMapLayers == null) {
            baseMapLayers = new ArrayList<Type_Basemap_Layer_Bing>();
        }
        return this.baseMapLayers;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

}
