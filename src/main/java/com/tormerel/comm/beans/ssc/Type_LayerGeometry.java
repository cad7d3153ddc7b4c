/*
 * Pairs a layer id string with one geometry object, for reading only. Both fields are set by
 * unmarshalling.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Geometry;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_LayerGeometry", propOrder = {"layerID", "geometry"})
public class Type_LayerGeometry extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerID")
    protected String layerID;

    // Holds the esri Type_Geometry bean. JAXB unmarshals it as the declared type unless the XML or
    // a subclass mapping selects another.
    @XmlElement(name = "geometry")
    protected Type_Geometry geometry;

    public String getLayerID() {
        return layerID;
    }

    public Type_Geometry getGeometry() {
        return geometry;
    }

}
