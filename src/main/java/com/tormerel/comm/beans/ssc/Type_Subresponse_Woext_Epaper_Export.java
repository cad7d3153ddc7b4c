/*
 * Subresponse returning an out reference for an epaper export, next to the inherited error,
 * identifier and time fields.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Woext_Epaper_Export", propOrder = {"out_Reference"})
public class Type_Subresponse_Woext_Epaper_Export extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Bound to the out_reference element and null when the response carries no reference; the plot
    // and extract export subresponses use the same element.
    @XmlElement(name = "out_reference")
    protected Type_Out_Reference out_Reference;

    public Type_Out_Reference getOut_Reference() {
        return out_Reference;
    }

}
