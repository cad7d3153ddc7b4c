/*
 * Carries user, group and project id strings for a subrequest; the setters fill the fields, which
 * JAXB writes as user, group and projectid elements in that order.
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
@XmlType(name = "Type_Subrequest_Woext_Extract_Profiles", propOrder = {"user", "group", "projectid"})
public class Type_Subrequest_Woext_Extract_Profiles extends Type_Subrequest_Woext implements Serializable {

    private static final long serialVersionUID = 1L;

    // Any of the three fields left null is dropped from the XML rather than sent as an empty
    // element.
    @XmlElement(name = "user")
    protected String user;

    @XmlElement(name = "group")
    protected String group;

    @XmlElement(name = "projectid")
    protected String projectid;

    // Each setter stores the value as given, with no trimming or checks.
    public void setUser(String value) {
        this.user = value;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public void setProjectid(String value) {
        this.projectid = value;
    }

}
