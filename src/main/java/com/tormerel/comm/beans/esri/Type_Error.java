/*
 * Carries an error reply of the map-server REST protocol: a message, a list of detail lines, a
 * numeric code and a description, all filled by JAXB through the fields.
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
@XmlType(name = "Type_Error", propOrder = {"message", "details", "code", "description"})
public class Type_Error extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "message")
    protected String message;

    @XmlElement(name = "details")
    protected List<String> details;

    // code and description have no setters, so outside this package and its subclasses they get
    // values only from unmarshalling.
    @XmlElement(name = "code")
    protected Integer code;

    @XmlElement(name = "description")
    protected String description;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public List<String> getDetails() {
        // Creates the list on first call, so callers never receive null. Callers can add details
        // to the returned live list, which is the only way to fill it from Java since no setter
        // exists.
        if (details == null) {
            details = new ArrayList<String>();
        }
        return this.details;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

}
