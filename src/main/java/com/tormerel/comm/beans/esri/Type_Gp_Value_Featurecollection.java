/*
 * A mixed value made of a Type_Feature_Collection_Set and a Type_Layer_Definition, which holds the
 * display field, field list, drawing info and source for that set. JAXB maps both through the
 * fields.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Value_Featurecollection", propOrder = {"featureSet", "layerDefinition"})
public class Type_Gp_Value_Featurecollection extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "featureSet")
    protected Type_Feature_Collection_Set featureSet;

    // layerDefinition has no setter, so outside the package and its subclasses it comes only from
    // unmarshalling; getLayerDefinition returns null until then.
    @XmlElement(name = "layerDefinition")
    protected Type_Layer_Definition layerDefinition;

    public Type_Feature_Collection_Set getFeatureSet() {
        return featureSet;
    }

    public void setFeatureSet(Type_Feature_Collection_Set value) {
        this.featureSet = value;
    }

    public Type_Layer_Definition getLayerDefinition() {
        return layerDefinition;
    }

}
