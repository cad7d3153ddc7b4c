/*
 * Carries one Type_Envelope element named extent on top of Type_Response_Base; JAXB writes the
 * field directly, and the getter returns null when the reply had no extent.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Envelope;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Extent", propOrder = {"extent"})
public class Type_Response_Extent extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    public Type_Envelope getExtent() {
        return extent;
    }

}
