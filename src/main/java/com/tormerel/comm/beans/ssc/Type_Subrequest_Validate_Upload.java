/*
 * Holds an admin access object and a service name for a subrequest, marshalled by field in the
 * order admin_access then service; the getters and setters are plain accessors that JAXB does not
 * call.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.soe.Type_Admin_Access;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Validate_Upload", propOrder = {"admin_Access", "service"})
public class Type_Subrequest_Validate_Upload extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // The XML name is lowercase admin_access, but propOrder must list the Java field name
    // admin_Access, so renaming either one means updating both.
    @XmlElement(name = "admin_access")
    protected Type_Admin_Access admin_Access;

    @XmlElement(name = "service")
    protected String service;

    public Type_Admin_Access getAdmin_Access() {
        return admin_Access;
    }

    public void setAdmin_Access(Type_Admin_Access value) {
        this.admin_Access = value;
    }

    public String getService() {
        return service;
    }

    public void setService(String value) {
        this.service = value;
    }

}
