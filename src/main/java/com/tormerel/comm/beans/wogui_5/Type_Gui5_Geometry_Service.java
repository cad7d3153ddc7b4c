/*
 * Carries two string settings, an endpoint and its location, as a JAXB-bound bean. Only setters
 * exist, because field access lets JAXB read the fields directly when marshalling.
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
@XmlType(name = "Type_Gui5_Geometry_Service", propOrder = {"endpoint", "endpoint_Location"})
public class Type_Gui5_Geometry_Service extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "endpoint")
    protected String endpoint;

    // Written after endpoint, as fixed by propOrder. A null value is omitted from the output.
    @XmlElement(name = "endpoint_location")
    protected String endpoint_Location;

    public void setEndpoint(String value) {
        this.endpoint = value;
    }

    public void setEndpoint_Location(String value) {
        this.endpoint_Location = value;
    }

}
