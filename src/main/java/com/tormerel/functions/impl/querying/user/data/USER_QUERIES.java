/*
 * JAXB maps the USER_QUERIES root element onto this class through its fields, not its accessors.
 * The QUERY children become one list, and version, user and project come from attributes.
 */
package com.tormerel.functions.impl.querying.user.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-bound file of the queries one user saved for one project, grouped by configured query.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "qUERIES" })
@XmlRootElement(name = "USER_QUERIES")
public class USER_QUERIES {

    // Holds one entry per QUERY child element, in document order. It stays null until getQUERIES
    // is called, unless unmarshalling found QUERY elements.
    @XmlElement(name = "QUERY")
    protected List<QUERY> qUERIES;

    @XmlAttribute(name = "version")
    protected String version;

    @XmlAttribute(name = "user")
    protected String user;

    @XmlAttribute(name = "project")
    protected String project;

    // Creates the list on first use, so callers never get null. The live list is returned and
    // there is no setter, so entries are added or removed through it.
    public List<QUERY> getQUERIES() {
        if (qUERIES == null) {
            qUERIES = new ArrayList<QUERY>();
        }
        return this.qUERIES;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String value) {
        this.project = value;
    }
}
