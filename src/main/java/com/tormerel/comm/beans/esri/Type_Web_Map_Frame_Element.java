/*
 * Pairs a name with a list of element sizes as doubles. JAXB binds both fields directly and in
 * that order, and the class exposes them through getters only.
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
@XmlType(name = "Type_Web_Map_Frame_Element", propOrder = {"name", "elementSizes"})
public class Type_Web_Map_Frame_Element extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "elementSizes")
    protected List<Double> elementSizes;

    public String getName() {
        return name;
    }

    // Never returns null: a missing list is replaced once by a stored empty ArrayList, which
    // callers then fill in place.
    public List<Double> getElementSizes() {
        if (elementSizes == null) {
            elementSizes = new ArrayList<Double>();
        }
        return this.elementSizes;
    }

}
