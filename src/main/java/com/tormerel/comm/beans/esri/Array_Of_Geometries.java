/*
 * Holds a list of Type_Geometry entries for the map-server REST protocol, each written as a
 * geometries element.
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
@XmlType(name = "Array_Of_Geometries", propOrder = {"geometries"})
public class Array_Of_Geometries extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometries")
    protected List<Type_Geometry> geometries;

    public List<Type_Geometry> getGeometries() {
        // Creates the list on first call; the returned reference is the bean's own list, so
        // callers add geometries through it, having no setter.
        if (geometries == null) {
            geometries = new ArrayList<Type_Geometry>();
        }
        return this.geometries;
    }

}
