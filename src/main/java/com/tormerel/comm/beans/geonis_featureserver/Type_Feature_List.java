/*
 * Wraps a list of this package's Feature objects for JAXB binding through the field; callers can
 * read the list lazily or replace it wholesale.
 */
package com.tormerel.comm.beans.geonis_featureserver;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The features of a query response of the network feature server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Feature_List", propOrder = {"features"})
public class Type_Feature_List extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected List<Feature> features;

    // Replaces a null field with a new empty list, so the result is not null even after
    // setFeatures(null).
    public List<Feature> getFeatures() {
        if (features == null) {
            features = new ArrayList<Feature>();
        }
        return this.features;
    }

    // Stores the caller's list itself, not a copy, so later changes to that list show up here.
    public void setFeatures(List<Feature> value) {
        this.features = value;
    }

}
