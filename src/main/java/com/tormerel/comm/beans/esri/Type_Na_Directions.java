/*
 * Pairs a summary bean with a features bean for JAXB binding, both read through getters only.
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
@XmlType(name = "Type_Na_Directions", propOrder = {"summary", "features"})
public class Type_Na_Directions extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "summary")
    protected Type_Summary summary;

    // This is a single Array_Of_Feature object rather than a List. So, unlike the list fields, it
    // is not created on demand, and getFeatures returns null when the element was absent.
    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    public Type_Summary getSummary() {
        return summary;
    }

    public Array_Of_Feature getFeatures() {
        return features;
    }

}
