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
 * JAXB binds the fields directly, so the element and attribute mappings sit on the fields rather
 * than on the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "user_QUERIES" })
@XmlRootElement(name = "QUERY")
public class QUERY {

    @XmlElement(name = "USER_QUERY", required = true)
    protected List<USER_QUERY> user_QUERIES;
    @XmlAttribute(name = "id", required = true)
    protected String id;

    // Creates the list on first access and returns the live list. There is no setter, so callers
    // add or remove user queries through this list.
    public List<USER_QUERY> getUSER_QUERIES() {
        if (user_QUERIES == null) {
            user_QUERIES = new ArrayList<USER_QUERY>();
        }
        return this.user_QUERIES;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
