/*
 * Adds optional z and m values, each with a getter and setter, to what Type_Geometry carries.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Point", propOrder = {"z", "m"})
public class Type_Point extends Type_Geometry implements Serializable {

    private static final long serialVersionUID = 1L;

    // A null value leaves the element out when JAXB writes, so setZ(null) and setM(null) remove a
    // value. Either stays null after reading if its element was missing.
    @XmlElement(name = "z")
    protected Double z;

    @XmlElement(name = "m")
    protected Double m;

    public Double getZ() {
        return z;
    }

    public void setZ(Double value) {
        this.z = value;
    }

    public Double getM() {
        return m;
    }

    public void setM(Double value) {
        this.m = value;
    }

}
