/*
 * Holds two independent lists for the map-server REST protocol, Feature entries and
 * Type_Nettrace_Result entries, which JAXB writes in that order as features and nettrace_results
 * elements.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.ssc.Type_Nettrace_Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Array_Of_Feature", propOrder = {"features", "nettrace_Results"})
public class Array_Of_Feature extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected List<Feature> features;

    // The element is lower-case nettrace_results while propOrder uses the field name
    // nettrace_Results.
    @XmlElement(name = "nettrace_results")
    protected List<Type_Nettrace_Result> nettrace_Results;

    public List<Feature> getFeatures() {
        if (features == null) {
            features = new ArrayList<Feature>();
        }
        return this.features;
    }

    public List<Type_Nettrace_Result> getNettrace_Results() {
        // Each list is created on its own first access, so filling one leaves the other null until
        // its getter is called.
        if (nettrace_Results == null) {
            nettrace_Results = new ArrayList<Type_Nettrace_Result>();
        }
        return this.nettrace_Results;
    }

}
