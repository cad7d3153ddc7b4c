/*
 * Subrequest that only adds remote service information to the inherited time and subrequest id.
 * JAXB marshals the field directly.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Mapserver_Syn", propOrder = {"service_Info_Remote"})
public class Type_Subrequest_Mapserver_Syn extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // The XML name is lower case, while propOrder refers to the Java name service_Info_Remote.
    @XmlElement(name = "service_info_remote")
    protected Type_Service_Info_Remote service_Info_Remote;

    public void setService_Info_Remote(Type_Service_Info_Remote value) {
        this.service_Info_Remote = value;
    }

}
