/*
 * Collects a list of geometries with one geometry type for JAXB binding. The list fills through
 * its getter, and the type is set either as an enum or from its text.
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
@XmlType(name = "Type_Operation_Geometries", propOrder = {"geometries", "geometryType"})
public class Type_Operation_Geometries extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometries")
    protected List<Type_Geometry> geometries;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    public List<Type_Geometry> getGeometries() {
        if (geometries == null) {
            geometries = new ArrayList<Type_Geometry>();
        }
        return this.geometries;
    }

    // Overloaded with the String form below, so a bare null argument does not compile, since it
    // matches both. Cast it to pick one.
    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        // Any text other than null goes to Enum_Geometry_Type.fromValue, which decides what
        // unknown text does.
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

}
