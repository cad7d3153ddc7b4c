/*
 * Extends the base request bean with one soe_q string element, written after any elements of the
 * base.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.comm.Type_Request_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Ssc", propOrder = {"soe_Q"})
public class Type_Request_Ssc extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Kept as an opaque string: this bean does no parsing, so the text the caller sets is
    // marshalled exactly as given, and null is omitted.
    @XmlElement(name = "soe_q")
    protected String soe_Q;

    public String getSoe_Q() {
        return soe_Q;
    }

    public void setSoe_Q(String value) {
        this.soe_Q = value;
    }

}
