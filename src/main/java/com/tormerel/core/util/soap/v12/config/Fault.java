/*
 * Binds a SOAP 1.2 fault element with JAXB field access, writing Code, Reason, Node, Role and
 * Detail in that order. Code and reason are their own types, and the code can nest subcodes, while
 * node and role are plain strings. The accessors store and return values without checks, and a
 * null field is left out when marshalled.
 */
package com.tormerel.core.util.soap.v12.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * A SOAP 1.2 fault: code, reason, node, role and detail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "Fault",
        propOrder = {
                "code",
                "reason",
                "node",
                "role",
                "detail"
        }
)
@XmlRootElement(
        name = "Fault"
)
public class Fault {
    @XmlElement(name = "Code", required = true)
    protected Faultcode code;
    @XmlElement(name = "Reason", required = true)
    protected Faultreason reason;
    // The anyURI type holds only in the schema: the string is kept exactly as given, and nothing
    // here parses it as a URI.
    @XmlElement(name = "Node")
    @XmlSchemaType(name = "anyURI")
    protected String node;
    @XmlElement(name = "Role")
    @XmlSchemaType(name = "anyURI")
    protected String role;
    @XmlElement(name = "Detail")
    protected Detail detail;

    public Faultcode getCode() {
        return code;
    }

    public void setCode(Faultcode value) {
        code = value;
    }

    public Faultreason getReason() {
        return reason;
    }

    public void setReason(Faultreason value) {
        reason = value;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String value) {
        node = value;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String value) {
        role = value;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail value) {
        detail = value;
    }
}
