/*
 * Extends Type_Response_Base with a location geometry and an address bean, both read through
 * getters only.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_GeocodeReverse", propOrder = {"location", "address"})
public class Type_Response_GeocodeReverse extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Declared as the general Type_Geometry. Both fields are null when their elements are absent,
    // so callers check before use.
    @XmlElement(name = "location")
    protected Type_Geometry location;

    @XmlElement(name = "address")
    protected Type_Address address;

    public Type_Geometry getLocation() {
        return location;
    }

    public Type_Address getAddress() {
        return address;
    }

}
