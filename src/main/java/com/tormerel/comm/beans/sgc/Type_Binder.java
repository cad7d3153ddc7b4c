/*
 * Holds a JAXB-bound list of Type_Handler entries, marshalled as repeated handlers elements;
 * Type_Subresponse_Soe_Status keeps a list of these binders.
 */
package com.tormerel.comm.beans.sgc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of the server (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Binder", propOrder = {"handlers"})
public class Type_Binder extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "handlers")
    protected List<Type_Handler> handlers;

    // Creates the list on first call, so callers never get null. There is no setter, so code adds
    // handlers through the returned live list.
    public List<Type_Handler> getHandlers() {
        if (handlers == null) {
            handlers = new ArrayList<Type_Handler>();
        }
        return this.handlers;
    }

}
