/*
 * Holds a suggestion's text and magicKey strings, read through getters only.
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
@XmlType(name = "Type_Suggestion", propOrder = {"text", "magicKey"})
public class Type_Suggestion extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null when the element is absent.
    @XmlElement(name = "text")
    protected String text;

    // Stored exactly as received. This bean neither parses nor checks it, so getMagicKey returns
    // whatever arrived.
    @XmlElement(name = "magicKey")
    protected String magicKey;

    public String getText() {
        return text;
    }

    public String getMagicKey() {
        return magicKey;
    }

}
