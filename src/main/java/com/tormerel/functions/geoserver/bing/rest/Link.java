/*
 * JAXB binding of a link element. With field access JAXB reads and writes the three fields
 * directly, so the getters and setters serve only other callers. The element's text becomes value,
 * and its role and name attributes fill the other two fields. Any of the three stays null when it
 * is absent.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A link of a dataflow job, with its role and name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Link", propOrder = { "value" })
public class Link {

    @XmlValue
    protected String value;

    @XmlAttribute(name = "role")
    protected String role;

    @XmlAttribute(name = "name")
    protected String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String value) {
        this.role = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
