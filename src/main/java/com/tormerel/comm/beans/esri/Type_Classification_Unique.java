/*
 * Describes a unique-value classification: the fields whose values form the classes, and the
 * classification type. Callers add field names to the list returned by getUniqueValueFields and
 * set the type, and JAXB then writes both fields.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Classification_Unique", propOrder = {"uniqueValueFields", "type"})
public class Type_Classification_Unique extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "uniqueValueFields")
    protected List<String> uniqueValueFields;

    @XmlElement(name = "type")
    protected Enum_Classification_Type type;

    // Creates the list on the first call and returns it live; field names keep the order in which
    // they are added.
    public List<String> getUniqueValueFields() {
        if (uniqueValueFields == null) {
            uniqueValueFields = new ArrayList<String>();
        }
        return this.uniqueValueFields;
    }

    public void setType(Enum_Classification_Type value) {
        this.type = value;
    }

}
