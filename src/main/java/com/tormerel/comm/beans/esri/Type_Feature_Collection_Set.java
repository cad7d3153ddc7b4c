/*
 * Used as the featureSet of Type_Gp_Value_Featurecollection. JAXB reads and writes its two fields
 * directly, features first and spatialReference second.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The feature set of a feature collection value: its features and their spatial reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Feature_Collection_Set", propOrder = {"features", "spatialReference"})
public class Type_Feature_Collection_Set extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected List<Feature> features;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    public List<Feature> getFeatures() {
        // A null field, whether never set or cleared by setFeatures(null), is replaced here by a
        // new empty list. So after setFeatures(null), getFeatures() returns an empty list, and the
        // field holds that list from then on.
        if (features == null) {
            features = new ArrayList<Feature>();
        }
        return this.features;
    }

    public void setFeatures(List<Feature> value) {
        this.features = value;
    }

    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

}
