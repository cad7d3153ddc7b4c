/*
 * Pairs a key with a Type_Value for a custom picture element; JAXB fills both, and Java reads them
 * through getters only.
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
@XmlType(name = "Type_Custom_Picture_Element", propOrder = {"key", "value"})
public class Type_Custom_Picture_Element extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "key")
    protected String key;

    @XmlElement(name = "value")
    protected Type_Value value;

    public String getKey() {
        return key;
    }

    // Returns the nested Type_Value object, which is null when the element was absent.
    public Type_Value getValue() {
        return value;
    }

}
