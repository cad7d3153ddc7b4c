/*
 * Holds the features of one related-records set as a repeated features element. The list can be
 * read lazily or replaced as a whole.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Feature;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Related_Records", propOrder = {"features"})
public class Type_Related_Records extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected List<Feature> features;

    // If features is null, an empty list is created here and kept, so later calls return that same
    // list.
    public List<Feature> getFeatures() {
        if (features == null) {
            features = new ArrayList<Feature>();
        }
        return this.features;
    }

    // Replaces the list reference rather than copying into it; setting null makes the next
    // getFeatures() build a fresh empty list.
    public void setFeatures(List<Feature> value) {
        this.features = value;
    }

}
