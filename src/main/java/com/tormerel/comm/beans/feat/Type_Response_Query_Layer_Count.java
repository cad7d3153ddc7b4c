/*
 * Carries the reply to a count-only layer query as a JAXB-bound bean with a single count element.
 * The count is a Long filled by unmarshalling and read through getCount; it is null when the
 * element is absent, so callers must check it before unboxing.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Query_Layer_Count", propOrder = {"count"})
public class Type_Response_Query_Layer_Count extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "count")
    protected Long count;

    public Long getCount() {
        return count;
    }

}
