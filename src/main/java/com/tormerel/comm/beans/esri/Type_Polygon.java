/*
 * Adds a list of rings, each an Array_Of_Coords, to Type_Geometry for JAXB binding.
 */
package com.tormerel.comm.beans.esri;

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
@XmlType(name = "Type_Polygon", propOrder = {"rings"})
public class Type_Polygon extends Type_Geometry implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "rings")
    protected List<Array_Of_Coords> rings;

    // Creates the list lazily and returns the field, so rings are added through it. There is no
    // setter, and a bean read without rings gets an empty list here.
    public List<Array_Of_Coords> getRings() {
        if (rings == null) {
            rings = new ArrayList<Array_Of_Coords>();
        }
        return this.rings;
    }

}
