/*
 * Holds the parameters of a statistics query as a JAXB-bound bean: a where clause, group-by and
 * order-by field strings, and a list of statistic descriptions, written in propOrder sequence. The
 * three strings are set through setters. Statistics are added to the list returned by
 * getOutStatistics, which creates that list on first call.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Statistic_Description;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Query_Statistics", propOrder = {"where", "groupByFieldsForStatistics", "orderByFields", "outStatistics"})
public class Type_Request_Query_Statistics extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "where")
    protected String where;

    @XmlElement(name = "groupByFieldsForStatistics")
    protected String groupByFieldsForStatistics;

    @XmlElement(name = "orderByFields")
    protected String orderByFields;

    @XmlElement(name = "outStatistics")
    protected List<Statistic_Description> outStatistics;

    public void setWhere(String value) {
        this.where = value;
    }

    public void setGroupByFieldsForStatistics(String value) {
        this.groupByFieldsForStatistics = value;
    }

    public void setOrderByFields(String value) {
        this.orderByFields = value;
    }

    // Returns the live list, not a copy, so added descriptions become part of the request; the
    // field is never null once this has run.
    public List<Statistic_Description> getOutStatistics() {
        if (outStatistics == null) {
            outStatistics = new ArrayList<Statistic_Description>();
        }
        return this.outStatistics;
    }

}
