/*
 * Holds one key/value string pair under the XML type Type_Props_Sys. Type_Time keeps a list of
 * these under props_sys, separate from its list of Type_Property pairs.
 */
package com.tormerel.comm.beans.soe;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Props_Sys", propOrder = {"key", "value"})
public class Type_Props_Sys extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "key")
    protected String key;

    @XmlElement(name = "value")
    protected String value;

    // Returns null when the key element was absent.
    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
