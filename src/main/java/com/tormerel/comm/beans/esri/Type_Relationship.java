/*
 * Describes one relationship by role, related table id, own id, name and key field, all read
 * through getters. JAXB writes them in the propOrder sequence.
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
@XmlType(name = "Type_Relationship", propOrder = {"role", "relatedTableId", "id", "name", "keyField"})
public class Type_Relationship extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Bound as Enum_Role, so JAXB maps the element text onto that enum rather than keeping the raw
    // text.
    @XmlElement(name = "role")
    protected Enum_Role role;

    // Integer rather than int, so a missing id reads as null, and unboxing it without a check
    // throws NullPointerException.
    @XmlElement(name = "relatedTableId")
    protected Integer relatedTableId;

    @XmlElement(name = "id")
    protected Integer id;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "keyField")
    protected String keyField;

    public Enum_Role getRole() {
        return role;
    }

    public Integer getRelatedTableId() {
        return relatedTableId;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyField() {
        return keyField;
    }

}
