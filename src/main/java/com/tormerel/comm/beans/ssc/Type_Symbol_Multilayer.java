/*
 * Symbol bean extending Type_Symbol_Ts that stacks a list of Type_Symbol layers under one geometry
 * type. The geometry type can be set as the enum or as its XML text, and the layer list is created
 * lazily by its getter.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Symbol_Multilayer", propOrder = {"geometryType", "layers"})
public class Type_Symbol_Multilayer extends Type_Symbol_Ts implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometryType")
    protected Enum_Geometry_Type geometryType;

    @XmlElement(name = "layers")
    protected List<Type_Symbol> layers;

    public Enum_Geometry_Type getGeometryType() {
        return geometryType;
    }

    // Overloaded with a String version, so a literal null argument is ambiguous at compile time
    // and needs a cast to pick one.
    public void setGeometryType(Enum_Geometry_Type value) {
        this.geometryType = value;
    }

    /**
     * Takes the XML text of the value; null clears it.
     */
    public void setGeometryType(String value) {
        this.geometryType = (value == null) ? null : Enum_Geometry_Type.fromValue(value);
    }

    // Creates the list on first call. There is no setter, so layers are added through the returned
    // list, and their order is kept when marshalled.
    public List<Type_Symbol> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Symbol>();
        }
        return this.layers;
    }

}
