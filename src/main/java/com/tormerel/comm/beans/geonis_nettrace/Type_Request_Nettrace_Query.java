/*
 * Builds a network-trace query request whose fields callers fill through setters only, and JAXB
 * writes them as elements in propOrder sequence, after any elements mapped by Type_Request_Base.
 */
package com.tormerel.comm.beans.geonis_nettrace;

import com.tormerel.comm.beans.comm.Type_Request_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-trace service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Nettrace_Query", propOrder = {"maxElements", "returnGeometry", "where", "XSynLogin", "XSynGroups", "synergis_Jsessionid", "XSynApplicationRoles"})
public class Type_Request_Nettrace_Query extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null leaves the maxElements element out of the request entirely rather than sending 0.
    @XmlElement(name = "maxElements")
    protected Integer maxElements;

    @XmlElement(name = "returnGeometry")
    protected Boolean returnGeometry;

    @XmlElement(name = "where")
    protected String where;

    @XmlElement(name = "XSynLogin")
    protected String XSynLogin;

    @XmlElement(name = "XSynGroups")
    protected String XSynGroups;

    // propOrder names this field synergis_Jsessionid while the element is written as
    // synergis_jsessionid; renaming the field means updating propOrder too, or JAXB rejects the
    // class when binding it.
    @XmlElement(name = "synergis_jsessionid")
    protected String synergis_Jsessionid;

    @XmlElement(name = "XSynApplicationRoles")
    protected String XSynApplicationRoles;

    public void setMaxElements(Integer value) {
        this.maxElements = value;
    }

    public void setReturnGeometry(Boolean value) {
        this.returnGeometry = value;
    }

    public void setWhere(String value) {
        this.where = value;
    }

    public void setXSynLogin(String value) {
        this.XSynLogin = value;
    }

    public void setXSynGroups(String value) {
        this.XSynGroups = value;
    }

    public void setSynergis_Jsessionid(String value) {
        this.synergis_Jsessionid = value;
    }

    public void setXSynApplicationRoles(String value) {
        this.XSynApplicationRoles = value;
    }
}
