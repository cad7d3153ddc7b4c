/*
 * Extends Type_Response_Base with one serviceDescription string, read through its getter only.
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
@XmlType(name = "Type_Response_Geocodeserver", propOrder = {"serviceDescription"})
public class Type_Response_Geocodeserver extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null when the element is absent, and kept as received with no trimming or parsing. With no
    // setter, only JAXB, subclasses and package code fill the protected field.
    @XmlElement(name = "serviceDescription")
    protected String serviceDescription;

    public String getServiceDescription() {
        return serviceDescription;
    }

}
