/*
 * Describes a template by a prototype object plus a name and description; JAXB fills the three
 * fields directly under FIELD access. The class offers getters only, so its values come from
 * unmarshalling.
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
@XmlType(name = "Feature_Template", propOrder = {"prototype", "name", "description"})
public class Feature_Template extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Stays null when the input has no prototype element, as do name and description when theirs
    // are absent.
    @XmlElement(name = "prototype")
    protected Type_Type prototype;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "description")
    protected String description;

    public Type_Type getPrototype() {
        return prototype;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

}
