/*
 * Pairs an id with a name, both kept as strings even when the id text is numeric. There are no
 * setters, so values come from unmarshalling or from code in this package or its subclasses.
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
@XmlType(name = "Type_Id_Name", propOrder = {"id", "name"})
public class Type_Id_Name extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "name")
    protected String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
