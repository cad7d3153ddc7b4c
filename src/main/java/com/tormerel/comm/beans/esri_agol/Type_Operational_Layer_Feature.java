/*
 * Operational layer for a feature source, adding a layer type string and a layer definition from
 * the esri bean package after the inherited base elements. layerType can be read back through its
 * getter, while the layer definition is write-only here. Both are stored as given, and a null one
 * is left out of the output.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.esri.Type_Layer_Definition;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Feature", propOrder = {"layerType", "layerDefinition"})
public class Type_Operational_Layer_Feature extends Type_Operational_Layer_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerType")
    protected String layerType;

    @XmlElement(name = "layerDefinition")
    protected Type_Layer_Definition layerDefinition;

    public String getLayerType() {
        return layerType;
    }

    public void setLayerType(String value) {
        this.layerType = value;
    }

    public void setLayerDefinition(Type_Layer_Definition value) {
        this.layerDefinition = value;
    }

}
