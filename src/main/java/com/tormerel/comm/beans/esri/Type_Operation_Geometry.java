/*
 * Holds one geometry and its geometry type for JAXB binding, set through setters only. With field
 * access JAXB still reads the fields directly when writing.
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
@XmlType(name = "Type_Operation_Geometry", propOrder = {"geometryType", "geometry"})
public class Type_Operation_Geometry extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "geometry")
    protected Type_Geometry geometry;

    // Forms the same overload pair as the String setter below, so setGeometryType(null) is
    // ambiguous and needs a cast.
    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    // Stores the reference passed in, not a copy.
    public void setGeometry(Type_Geometry value) {
        this.geometry = value;
    }

}
