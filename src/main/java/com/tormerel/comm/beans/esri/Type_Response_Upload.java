/*
 * Extends Type_Response_Base with a success value and a Type_Item bean, both read through getters.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.prtl.Type_Item;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Upload", propOrder = {"success", "item"})
public class Type_Response_Upload extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Bound as a String, so isSuccess returns the raw text. A caller wanting a boolean compares
    // it, for example with "true".equals(isSuccess()).
    @XmlElement(name = "success")
    protected String success;

    // Null when absent.
    @XmlElement(name = "item")
    protected Type_Item item;

    public String isSuccess() {
        return success;
    }

    public Type_Item getItem() {
        return item;
    }

}
