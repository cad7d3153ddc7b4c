/*
 * Carries the action name and query text of a common search request, both plain strings with
 * getters and setters and no validation.
 */
package com.tormerel.comm.beans.scom;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the common search protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Syncommon", propOrder = {"action", "query"})
public class Type_Request_Syncommon extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // action is written before query, as propOrder fixes; either may be null, in which case its
    // element is omitted.
    @XmlElement(name = "action")
    protected String action;

    @XmlElement(name = "query")
    protected String query;

    public String getAction() {
        return action;
    }

    public void setAction(String value) {
        this.action = value;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String value) {
        this.query = value;
    }

}
