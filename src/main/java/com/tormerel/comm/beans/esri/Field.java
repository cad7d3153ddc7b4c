/*
 * Describes one attribute field by name, alias, length, type and optional value domain, bound by
 * JAXB through the fields under FIELD access. Name, type and domain have setters; alias and length
 * are read-only and come only from unmarshalling.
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
@XmlType(name = "esri_Field", propOrder = {"name", "alias", "length", "type", "domain"})
public class Field extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "alias")
    protected String alias;

    // Integer, not int, so an absent length stays null, and auto-unboxing it then throws
    // NullPointerException.
    @XmlElement(name = "length")
    protected Integer length;

    @XmlElement(name = "type")
    protected Enum_Field_Type type;

    @XmlElement(name = "domain")
    protected Type_Bean_Value_Domain domain;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getAlias() {
        return alias;
    }

    public Integer getLength() {
        return length;
    }

    public Enum_Field_Type getType() {
        return type;
    }

    // Replaces the reference without checks, so null is accepted here and in setDomain.
    public void setType(Enum_Field_Type value) {
        this.type = value;
    }

    public Type_Bean_Value_Domain getDomain() {
        return domain;
    }

    public void setDomain(Type_Bean_Value_Domain value) {
        this.domain = value;
    }

}
