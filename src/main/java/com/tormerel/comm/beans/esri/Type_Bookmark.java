/*
 * Names an extent as a bookmark. Only setters exist, so the bean is built in Java and read back by
 * JAXB, which takes the field values directly when writing.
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
@XmlType(name = "Type_Bookmark", propOrder = {"name", "extent"})
public class Type_Bookmark extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    public void setName(String value) {
        this.name = value;
    }

    // The extent is stored by reference, so changing the Type_Envelope afterwards changes what
    // this bookmark writes.
    public void setExtent(Type_Envelope value) {
        this.extent = value;
    }

}
