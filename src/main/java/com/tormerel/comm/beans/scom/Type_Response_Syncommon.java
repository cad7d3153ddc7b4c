/*
 * Base response of the common search protocol, carrying one optional error that subclasses inherit
 * and write before their own elements.
 */
package com.tormerel.comm.beans.scom;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Error;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the common search protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Syncommon", propOrder = {"error"})
public class Type_Response_Syncommon extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "error")
    protected Type_Error error;

    // Returns null when no error element was read and none was set; the getter hands back the
    // stored object itself.
    public Type_Error getError() {
        return error;
    }

    public void setError(Type_Error value) {
        this.error = value;
    }

}
