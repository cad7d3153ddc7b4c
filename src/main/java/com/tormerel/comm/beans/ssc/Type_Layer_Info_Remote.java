/*
 * Write-only reference to a layer in another service, built from a service name, a map name and a
 * layer id. Callers set the values and JAXB writes them in that order.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Layer_Info_Remote", propOrder = {"service_Name", "map_Name", "layerId"})
public class Type_Layer_Info_Remote extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "service_name")
    protected String service_Name;

    @XmlElement(name = "map_name")
    protected String map_Name;

    // Boxed Integer, so a null layer id leaves the element out, while 0 is written as 0.
    @XmlElement(name = "layerId")
    protected Integer layerId;

    public void setService_Name(String value) {
        this.service_Name = value;
    }

    public void setMap_Name(String value) {
        this.map_Name = value;
    }

    public void setLayerId(Integer value) {
        this.layerId = value;
    }

}
