/*
 * Reads the minimum and maximum instances per node from an XML subresponse; JAXB fills the two
 * fields directly, and callers read them through the getters, as no setters are defined.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Admin_Directory_Service", propOrder = {"minInstancesPerNode", "maxInstancesPerNode"})
public class Type_Subresponse_Admin_Directory_Service extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Both limits are kept as strings, so any numeric use needs parsing, and a missing element
    // leaves the field null.
    @XmlElement(name = "minInstancesPerNode")
    protected String minInstancesPerNode;

    @XmlElement(name = "maxInstancesPerNode")
    protected String maxInstancesPerNode;

    public String getMinInstancesPerNode() {
        return minInstancesPerNode;
    }

    public String getMaxInstancesPerNode() {
        return maxInstancesPerNode;
    }

}
