/*
 * Cleanup subrequest holding a data-share part and a service part. Each is set separately, and
 * they are written share first, then service.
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
@XmlType(name = "Type_Subrequest_Setup_Cleanup", propOrder = {"share", "service"})
public class Type_Subrequest_Setup_Cleanup extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Either part may stay null, and JAXB then leaves out that element.
    @XmlElement(name = "share")
    protected Type_Cleanup_Data_Share share;

    @XmlElement(name = "service")
    protected Type_Cleanup_Ags_Service service;

    public void setShare(Type_Cleanup_Data_Share value) {
        this.share = value;
    }

    public void setService(Type_Cleanup_Ags_Service value) {
        this.service = value;
    }

}
