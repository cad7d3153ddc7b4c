/*
 * Holds the parameters of a related-records query as a JAXB-bound bean: a relationship id, object
 * ids and output fields, written as elements in propOrder sequence. Values go in through setters
 * and JAXB reads the fields directly, so there are no getters; objectIds and outFields are single
 * strings, not lists.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Request_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Query_Related_Records", propOrder = {"relationshipId", "objectIds", "outFields"})
public class Type_Request_Query_Related_Records extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Integer rather than int, so an unset id stays null and is left out of the marshalled XML.
    @XmlElement(name = "relationshipId")
    protected Integer relationshipId;

    @XmlElement(name = "objectIds")
    protected String objectIds;

    @XmlElement(name = "outFields")
    protected String outFields;

    public void setRelationshipId(Integer value) {
        this.relationshipId = value;
    }

    public void setObjectIds(String value) {
        this.objectIds = value;
    }

    public void setOutFields(String value) {
        this.outFields = value;
    }

}
