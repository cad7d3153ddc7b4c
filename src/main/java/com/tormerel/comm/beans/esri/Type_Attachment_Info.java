/*
 * Describes one attachment by id, name, content type and size; JAXB fills the fields from input
 * and Java reads them through getters only.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Attachment_Info", propOrder = {"id", "name", "contentType", "size"})
public class Type_Attachment_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A BigInteger holds an id of any size without overflow, unlike the Integer ids used elsewhere
    // in this package.
    @XmlElement(name = "id")
    protected BigInteger id;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "contentType")
    protected String contentType;

    // The size is kept as text, so a caller that needs a number must parse it and handle a null or
    // non-numeric value.
    @XmlElement(name = "size")
    protected String size;

    public BigInteger getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSize() {
        return size;
    }

}
