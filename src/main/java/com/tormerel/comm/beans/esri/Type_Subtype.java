/*
 * Pairs a Type_Kvs domains bean with a code string for JAXB binding, both read through getters
 * only.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.comm.Type_Kvs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subtype", propOrder = {"domains", "code"})
public class Type_Subtype extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "domains")
    protected Type_Kvs domains;

    // The code is text, so a code written as 1 comes back as the string "1". Both fields stay null
    // when their elements are absent.
    @XmlElement(name = "code")
    protected String code;

    public Type_Kvs getDomains() {
        return domains;
    }

    public String getCode() {
        return code;
    }

}
