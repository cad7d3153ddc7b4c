/*
 * Extends the basemap layer with four string elements, type, layerType, id and key, written in
 * that propOrder sequence after the inherited opacity. JAXB reads and writes the fields directly
 * and there are no getters, so values set here are read back only through the fields. Nothing is
 * validated or defaulted, and a field left null is omitted from the marshalled output.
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
@XmlType(name = "Type_Basemap_Layer_Bing", propOrder = {"type", "layerType", "id", "key"})
public class Type_Basemap_Layer_Bing extends Type_Basemap_Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "key")
    protected String key;

    public void setType(String value) {
        this.type = value;
    }

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setKey(String value) {
        this.key = value;
    }

}
