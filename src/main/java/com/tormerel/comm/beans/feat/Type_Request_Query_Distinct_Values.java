/*
 * A query asking the server for the distinct values of some fields, built from a where text, an
 * out-fields text and a count-only flag. Each of the three can only be set, and JAXB writes the
 * base properties first and then the four here.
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
@XmlType(name = "Type_Request_Query_Distinct_Values", propOrder = {"where", "outFields", "returnCountOnly", "returnDistinctValues"})
public class Type_Request_Query_Distinct_Values extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "where")
    protected String where;

    // The field list is sent as one text value, with no parsing here.
    @XmlElement(name = "outFields")
    protected String outFields;

    // Left null unless set, which omits the element; set to true, it asks for the count only.
    @XmlElement(name = "returnCountOnly")
    protected Boolean returnCountOnly;

    /** Always set: the query asks the server for the distinct values (or their count) only. */
    @XmlElement(name = "returnDistinctValues")
    protected Boolean returnDistinctValues = Boolean.TRUE;

    public void setWhere(String value) {
        this.where = value;
    }

    public void setOutFields(String value) {
        this.outFields = value;
    }

    // The only switch a caller has, since returnDistinctValues has no setter.
    public void setReturnCountOnly(Boolean value) {
        this.returnCountOnly = value;
    }

}
