/*
 * Pairs a layer id with the features returned for that layer, written in features-then-id order.
 * The features can be read and replaced, while the id is only read.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Feature;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Query_Feature_Layer", propOrder = {"features", "id"})
public class Type_Query_Feature_Layer extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    // It has no setter, so only unmarshalling fills this id.
    @XmlElement(name = "id")
    protected Integer id;

    // Null when the response has no features element; unlike the list beans, no empty default is
    // created.
    public Array_Of_Feature getFeatures() {
        return features;
    }

    public void setFeatures(Array_Of_Feature value) {
        this.features = value;
    }

    public Integer getId() {
        return id;
    }

}
