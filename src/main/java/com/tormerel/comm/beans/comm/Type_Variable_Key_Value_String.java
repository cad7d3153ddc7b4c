/*
 * A read-only pair of text key and text value. propOrder writes value before key, the reverse of
 * Type_Kv. There are no setters, so both fields come only from unmarshalling.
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
@XmlType(name = "Type_Variable_Key_Value_String", propOrder = {"value", "key"})
public class Type_Variable_Key_Value_String extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "key")
    protected String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

}
