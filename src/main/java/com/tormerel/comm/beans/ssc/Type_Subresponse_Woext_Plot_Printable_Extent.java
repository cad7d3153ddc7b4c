/*
 * Subresponse carrying an error_woext element and then a PRINTABLE_EXTENT bean from the plot
 * package, both after the inherited error, identifier and time.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Woext_Plot_Printable_Extent", propOrder = {"error_Woext", "PRINTABLE_EXTENT"})
public class Type_Subresponse_Woext_Plot_Printable_Extent extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Bound to error_woext and distinct from the inherited error element, so a failure can show up
    // in either field.
    @XmlElement(name = "error_woext")
    protected Type_Error_Woext error_Woext;

    // Shares its name with its type; the simple name refers to this field in expressions.
    @XmlElement(name = "PRINTABLE_EXTENT")
    protected PRINTABLE_EXTENT PRINTABLE_EXTENT;

    public Type_Error_Woext getError_Woext() {
        return error_Woext;
    }

    public PRINTABLE_EXTENT getPRINTABLE_EXTENT() {
        return PRINTABLE_EXTENT;
    }

}
