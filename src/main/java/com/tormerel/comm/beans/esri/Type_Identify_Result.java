/*
 * Adds a layerId string to the inherited Feature bean. JAXB writes it after the elements inherited
 * from Feature.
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
@XmlType(name = "Type_Identify_Result", propOrder = {"layerId"})
public class Type_Identify_Result extends Feature implements Serializable {

    private static final long serialVersionUID = 1L;

    // layerId is a String here, while Type_Layer_Legend stores its layerId as an Integer, so
    // matching the two needs a conversion such as Integer.parseInt.
    @XmlElement(name = "layerId")
    protected String layerId;

    public String getLayerId() {
        return layerId;
    }

}
