/*
 * Carries a single id string for JAXB binding and serves as the base of the _Map and _Wms layer
 * beans.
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
@XmlType(name = "Type_Operational_Layer_Short", propOrder = {"id"})
public class Type_Operational_Layer_Short extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    protected String id;

    // The only accessor. JAXB reads the field itself when writing, so no getter is needed for
    // output.
    public void setId(String value) {
        this.id = value;
    }

}
