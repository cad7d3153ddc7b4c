/*
 * Holds the projected geometries returned by a projection request, unmarshalled by JAXB into the
 * list field.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Geometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Project", propOrder = {"geometries"})
public class Type_Response_Project extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometries")
    protected List<Type_Geometry> geometries;

    // Creates the list lazily, so a response with no geometries reads as empty instead of null,
    // and the same stored list is returned on every call.
    public List<Type_Geometry> getGeometries() {
        if (geometries == null) {
            geometries = new ArrayList<Type_Geometry>();
        }
        return this.geometries;
    }

}
