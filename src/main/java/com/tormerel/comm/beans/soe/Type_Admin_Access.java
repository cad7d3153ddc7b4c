/*
 * Holds an endpoint, a username, a pwd and a token as strings, marshalled in that order. Endpoint
 * and username can be both set and read. Pwd and token have setters only, so code fills them for
 * marshalling but cannot read them back through this class.
 */
package com.tormerel.comm.beans.soe;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Admin_Access", propOrder = {"endpoint", "username", "pwd", "token"})
public class Type_Admin_Access extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "endpoint")
    protected String endpoint;

    @XmlElement(name = "username")
    protected String username;

    @XmlElement(name = "pwd")
    protected String pwd;

    @XmlElement(name = "token")
    protected String token;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String value) {
        this.endpoint = value;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    // Stored as given; no encoding or check is applied before the value is marshalled into the pwd
    // element.
    public void setPwd(String value) {
        this.pwd = value;
    }

    public void setToken(String value) {
        this.token = value;
    }
}
