/*
 * Holds the coded values of a domain for the map-server REST protocol, bound to a repeated
 * codedValues element of Type_Coded_Value entries.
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
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Array_Of_Domain_Values", propOrder = {"codedValues"})
public class Array_Of_Domain_Values extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "codedValues")
    protected List<Type_Coded_Value> codedValues;

    public List<Type_Coded_Value> getCodedValues() {
        // Lazy creation means the getter never returns null; callers fill the list through the
        // returned reference since no setter exists.
        if (codedValues == null) {
            codedValues = new ArrayList<Type_Coded_Value>();
        }
        return this.codedValues;
    }

}
