/*
 * Adds a list of paths, each an Array_Of_Coords, to Type_Geometry for JAXB binding.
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
@XmlType(name = "Type_Polyline", propOrder = {"paths"})
public class Type_Polyline extends Type_Geometry implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "paths")
    protected List<Array_Of_Coords> paths;

    // Works like the rings of Type_Polygon: it never returns null, and paths added to the result
    // become the bean's paths.
    public List<Array_Of_Coords> getPaths() {
        if (paths == null) {
            paths = new ArrayList<Array_Of_Coords>();
        }
        return this.paths;
    }

}
