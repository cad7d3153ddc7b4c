/*
 * Describes a field's value domain: its type and name, plus either coded values or a numeric
 * range. It extends Type_Bean_Value_Real_Null with four elements, which JAXB binds by field in
 * propOrder order after any the parent defines. Java code accesses all of them through getters.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.comm.Type_Bean_Value_Real_Null;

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
@XmlType(name = "Type_Bean_Value_Domain", propOrder = {"type", "codedValues", "name", "range"})
public class Type_Bean_Value_Domain extends Type_Bean_Value_Real_Null implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected String type;

    @XmlElement(name = "codedValues")
    protected Array_Of_Domain_Values codedValues;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "range")
    protected List<Double> range;

    // Coded values live in an Array_Of_Domain_Values object rather than a List, so this getter can
    // return null, whereas getRange never does.
    public Array_Of_Domain_Values getCodedValues() {
        return codedValues;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * The minimum and the maximum of a range domain; empty for any other domain.
     */
    public List<Double> getRange() {
        if (range == null) {
            range = new ArrayList<Double>();
        }
        return this.range;
    }

}
