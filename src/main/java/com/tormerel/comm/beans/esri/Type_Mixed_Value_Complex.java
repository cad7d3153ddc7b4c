/*
 * Holds a plain value and an optional nested instance of the same type, so values can nest, with a
 * getter and setter for each.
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
@XmlType(name = "Type_Mixed_Value_Complex", propOrder = {"simple", "complex"})
public class Type_Mixed_Value_Complex extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "simple")
    protected Object simple;

    // The field has its own class as its type, so chains can nest to any depth. A null here ends
    // the chain, and setting an instance as its own complex makes the chain cyclic.
    @XmlElement(name = "complex")
    protected Type_Mixed_Value_Complex complex;

    public Object getSimple() {
        return simple;
    }

    public void setSimple(Object value) {
        this.simple = value;
    }

    public Type_Mixed_Value_Complex getComplex() {
        return complex;
    }

    public void setComplex(Type_Mixed_Value_Complex value) {
        this.complex = value;
    }

}
