/*
 * Extends the web map base with export, map and layout option beans. JAXB writes the inherited
 * baseMap and operationalLayers first, then exportOptions, mapOptions and layoutOptions. All three
 * options are filled through setters, and only mapOptions can be read back through a getter; the
 * binding reaches the other two through their fields.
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
@XmlType(name = "Type_Agol_Export_Webmap", propOrder = {"exportOptions", "mapOptions", "layoutOptions"})
public class Type_Agol_Export_Webmap extends Type_Agol_Webmap_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "exportOptions")
    protected Type_Export_Options exportOptions;

    @XmlElement(name = "mapOptions")
    protected Type_Map_Options mapOptions;

    @XmlElement(name = "layoutOptions")
    protected Type_Layout_Options layoutOptions;

    public void setExportOptions(Type_Export_Options value) {
        this.exportOptions = value;
    }

    public Type_Map_Options getMapOptions() {
        return mapOptions;
    }

    public void setMapOptions(Type_Map_Options value) {
        this.mapOptions = value;
    }

    public void setLayoutOptions(Type_Layout_Options value) {
        this.layoutOptions = value;
    }

}
