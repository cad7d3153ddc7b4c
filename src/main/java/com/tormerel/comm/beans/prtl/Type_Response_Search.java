/*
 * Holds one batch of portal search results: a total count, the items found and a nextStart value,
 * on top of the base response fields.
 */
package com.tormerel.comm.beans.prtl;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the portal protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Search", propOrder = {"total", "results", "nextStart"})
public class Type_Response_Search extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // total and nextStart are Integer, so they are null when the element is missing; unboxing them
    // into an int without a check throws NullPointerException.
    @XmlElement(name = "total")
    protected Integer total;

    @XmlElement(name = "results")
    protected List<Type_Item> results;

    @XmlElement(name = "nextStart")
    protected Integer nextStart;

    public Integer getTotal() {
        return total;
    }

    // results is created empty on first read when no results element arrived.
    public List<Type_Item> getResults() {
        if (results == null) {
            results = new ArrayList<Type_Item>();
        }
        return this.results;
    }

    public Integer getNextStart() {
        return nextStart;
    }

}
