/*
 * Subresponse wrapping the VERSION bean from the extract package, unlike the epaper and plot
 * version subresponses, which import VERSION classes of the same simple name from other packages.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.extract.VERSION;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Woext_Extract_Version", propOrder = {"VERSION"})
public class Type_Subresponse_Woext_Extract_Version extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Named like its type, so an expression inside the class using VERSION refers to this field.
    @XmlElement(name = "VERSION")
    protected VERSION VERSION;

    public VERSION getVERSION() {
        return VERSION;
    }

}
