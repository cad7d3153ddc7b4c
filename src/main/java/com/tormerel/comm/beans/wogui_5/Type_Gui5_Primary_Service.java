/*
 * Describes a primary service by id, endpoint, endpoint location and a dynamic flag. It is a
 * JAXB-bound bean whose fields are written in that order.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Primary_Service", propOrder = {"id", "endpoint", "endpoint_Location", "dynamic"})
public class Type_Gui5_Primary_Service extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    protected String id;

    // The endpoint and its location are stored as unparsed strings. This class does not interpret
    // or validate them.
    @XmlElement(name = "endpoint")
    protected String endpoint;

    @XmlElement(name = "endpoint_location")
    protected String endpoint_Location;

    // A boxed Boolean, so a null value leaves the dynamic element out of the XML.
    @XmlElement(name = "dynamic")
    protected Boolean dynamic;

    public void setId(String value) {
        this.id = value;
    }

    public void setEndpoint(String value) {
        this.endpoint = value;
    }

    public void setEndpoint_Location(String value) {
        this.endpoint_Location = value;
    }

    public void setDynamic(Boolean value) {
        this.dynamic = value;
    }

}
