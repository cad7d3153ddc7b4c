/*
 * Holds one key/value string pair, marshalled as key then value; Type_Time keeps a list of these
 * under props_rts.
 */
package com.tormerel.comm.beans.sgc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of the server (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Property", propOrder = {"key", "value"})
public class Type_Property extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "key")
    protected String key;

    @XmlElement(name = "value")
    protected String value;

    // Both getters return null when the matching element was missing from the XML, since no
    // defaults are set.
    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
