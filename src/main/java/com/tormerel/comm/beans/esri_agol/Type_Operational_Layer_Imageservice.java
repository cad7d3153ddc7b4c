/*
 * Operational layer for an image service, adding a layer type string and a format from
 * Enum_Image_Formats after the inherited base elements. Typing format as the enum limits it to
 * that enum's constants. Both fields are write-only, and a null one is omitted when marshalled.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.esri.Enum_Image_Formats;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Imageservice", propOrder = {"layerType", "format"})
public class Type_Operational_Layer_Imageservice extends Type_Operational_Layer_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "format")
    protected Enum_Image_Formats format;

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public void setFormat(Enum_Image_Formats value) {
        this.format = value;
    }

}
