/*
 * Wraps one exchange of the common search protocol as a SYN_COMMON root element holding a req
 * child and a res child.
 */
package com.tormerel.comm.beans.scom;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the common search protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SYN_COMMON", propOrder = {"REQ", "RES"})
@XmlRootElement(name = "SYN_COMMON")
public class SYN_COMMON extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "req")
    protected Type_Request_Syncommon REQ;

    // Typed as the base response, so any subclass such as Type_Response_Portal_Search can be
    // stored here; a null REQ or RES is left out of the output.
    @XmlElement(name = "res")
    protected Type_Response_Syncommon RES;

    public void setREQ(Type_Request_Syncommon value) {
        this.REQ = value;
    }

    public void setRES(Type_Response_Syncommon value) {
        this.RES = value;
    }

}
