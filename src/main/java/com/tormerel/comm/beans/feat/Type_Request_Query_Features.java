/*
 * Feature query request that adds output, ordering and paging options to the inherited
 * Type_Request_Query_Layer properties. JAXB writes the inherited ones first and then these seven
 * in propOrder order. Each field can only be set, and any null field is left out of the XML.
 */
package com.tormerel.comm.beans.feat;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Query_Features", propOrder = {"returnIdsOnly", "outFields", "returnGeometry", "orderByFields", "resultRecordCount", "returnCountOnly", "resultOffset"})
public class Type_Request_Query_Features extends Type_Request_Query_Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "returnIdsOnly")
    protected Boolean returnIdsOnly;

    @XmlElement(name = "outFields")
    protected String outFields;

    // A Boolean, so leaving it null sends no returnGeometry element, which is not the same as
    // sending false.
    @XmlElement(name = "returnGeometry")
    protected Boolean returnGeometry;

    // The ordering text is passed on verbatim, with no check of the field names.
    @XmlElement(name = "orderByFields")
    protected String orderByFields;

    // An Integer, so an unset count is omitted, while 0 is written as the number 0.
    @XmlElement(name = "resultRecordCount")
    protected Integer resultRecordCount;

    @XmlElement(name = "returnCountOnly")
    protected Boolean returnCountOnly;

    // The offset and record count are separate Integers, and nothing here checks their sign or
    // that they are used together.
    @XmlElement(name = "resultOffset")
    protected Integer resultOffset;

    // Stores the flag only; nothing here clears the other flags such as returnCountOnly when it is
    // set.
    public void setReturnIdsOnly(Boolean value) {
        this.returnIdsOnly = value;
    }

    public void setOutFields(String value) {
        this.outFields = value;
    }

    public void setReturnGeometry(Boolean value) {
        this.returnGeometry = value;
    }

    public void setOrderByFields(String value) {
        this.orderByFields = value;
    }

    public void setResultRecordCount(Integer value) {
        this.resultRecordCount = value;
    }

    public void setReturnCountOnly(Boolean value) {
        this.returnCountOnly = value;
    }

    public void setResultOffset(Integer value) {
        this.resultOffset = value;
    }

}
