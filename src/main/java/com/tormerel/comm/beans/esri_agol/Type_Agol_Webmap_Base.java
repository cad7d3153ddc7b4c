/*
 * Holds the parts shared by Type_Agol_Webmap and Type_Agol_Export_Webmap, which both inherit them:
 * a basemap and a list of operational layers. JAXB writes these two fields before any subclass
 * field.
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
@XmlType(name = "Type_Agol_Webmap_Base", propOrder = {"baseMap", "operationalLayers"})
public class Type_Agol_Webmap_Base extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "baseMap")
    protected Type_Basemap baseMap;

    @XmlElement(name = "operationalLayers")
    protected List<Type_Operational_Layer> operationalLayers;

    public Type_Basemap getBaseMap() {
        return baseMap;
    }

    public void setBaseMap(Type_Basemap value) {
        this.baseMap = value;
    }

    // The first call stores a new empty list in place of null, and every later call returns that
    // same list. Adding to it is the only way to add layers.
    public List<Type_Operational_Layer> getOperationalLayers() {
        if (operationalLayers == null) {
            operationalLayers = new ArrayList<Type_Operational_Layer>();
        }
        return this.operationalLayers;
    }

}
