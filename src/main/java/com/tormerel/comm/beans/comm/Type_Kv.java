/*
 * One named entry of a key-value list; Type_Kvs holds these in order. The key is plain text, and
 * the value is typed as the Type_Kv_Value base, so any of the Type_Bean_Value_* subclasses fits.
 * JAXB writes key before value, as propOrder sets.
 */
package com.tormerel.comm.beans.comm;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the values shared by the map-server protocols.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Kv", propOrder = {"key", "value"})
public class Type_Kv extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "key")
    protected String key;

    // This is declared as the base type, so one field can hold string, integer, double or
    // null-content values. Setting null omits the value element entirely.
    @XmlElement(name = "value")
    protected Type_Kv_Value value;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public Type_Kv_Value getValue() {
        return value;
    }

    public void setValue(Type_Kv_Value value) {
        this.value = value;
    }

}
