/*
 * JAXB bean describing one service option: its URL, source name and source URL, user name, label,
 * value and service name, marshalled in the propOrder sequence. There are setters only, so the
 * fields are filled before marshalling and read by JAXB through field access.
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
@XmlType(name = "Type_Gui5_Choice_Service", propOrder = {"serviceUrl", "serviceSourceName", "serviceSourceURL", "username", "label", "value", "serviceName"})
public class Type_Gui5_Choice_Service extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "serviceUrl")
    protected String serviceUrl;

    @XmlElement(name = "serviceSourceName")
    protected String serviceSourceName;

    @XmlElement(name = "serviceSourceURL")
    protected String serviceSourceURL;

    @XmlElement(name = "username")
    protected String username;

    // Declared as Object, so the setter accepts any value; what appears in the XML depends on the
    // runtime class given.
    @XmlElement(name = "label")
    protected Object label;

    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "serviceName")
    protected Object serviceName;

    public void setServiceUrl(String value) {
        this.serviceUrl = value;
    }

    public void setServiceSourceName(String value) {
        this.serviceSourceName = value;
    }

    public void setServiceSourceURL(String value) {
        this.serviceSourceURL = value;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public void setLabel(Object value) {
        this.label = value;
    }

    // The parameter named value shadows the field, so the this qualifier is what makes the
    // assignment reach the field.
    public void setValue(String value) {
        this.value = value;
    }

    public void setServiceName(Object value) {
        this.serviceName = value;
    }

}
