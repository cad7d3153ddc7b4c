/*
 * Builds a request that asks for output in a given spatial reference, with outSR as its only own
 * element and a setter as its only accessor.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Extent", propOrder = {"outSR"})
public class Type_Request_Extent extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "outSR")
    protected Type_Spatial_Reference outSR;

    // Null leaves outSR out of the marshalled request.
    public void setOutSR(Type_Spatial_Reference value) {
        this.outSR = value;
    }

}
