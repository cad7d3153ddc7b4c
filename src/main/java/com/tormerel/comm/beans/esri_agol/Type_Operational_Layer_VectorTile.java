/*
 * Operational layer for vector tiles, adding a layer type and a style URL after the inherited base
 * elements. Both are write-only strings stored as given. Together with the inherited url, the bean
 * carries two URLs, and each is marshalled independently when not null.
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
@XmlType(name = "Type_Operational_Layer_VectorTile", propOrder = {"layerType", "styleUrl"})
public class Type_Operational_Layer_VectorTile extends Type_Operational_Layer_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "styleUrl")
    protected String styleUrl;

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public void setStyleUrl(String value) {
        this.styleUrl = value;
    }

}
