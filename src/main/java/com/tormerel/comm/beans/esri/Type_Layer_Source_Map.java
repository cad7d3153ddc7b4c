/*
 * Adds a numeric map layer id to Type_Layer_Source. JAXB writes the inherited type element first
 * and then mapLayerId.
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
@XmlType(name = "Type_Layer_Source_Map", propOrder = {"mapLayerId"})
public class Type_Layer_Source_Map extends Type_Layer_Source implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "mapLayerId")
    protected Integer mapLayerId;

    // mapLayerId can be set but has no getter, so outside the package and its subclasses it can be
    // given a value but not read back.
    public void setMapLayerId(Integer value) {
        this.mapLayerId = value;
    }

}
