/*
 * Pairs features with their spatial reference, holding the features as one Array_Of_Feature object
 * rather than a list as Type_Feature_Collection_Set does.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Feature_Set", propOrder = {"features", "spatialReference"})
public class Type_Feature_Set extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    // There is no lazy creation here, so this returns null until setFeatures is called or
    // unmarshalling supplies the element.
    public Array_Of_Feature getFeatures() {
        return features;
    }

    public void setFeatures(Array_Of_Feature value) {
        this.features = value;
    }

    // spatialReference has no setter, so Java callers outside the package and its subclasses can
    // only read it.
    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

}
