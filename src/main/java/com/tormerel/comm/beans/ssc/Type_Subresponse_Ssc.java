/*
 * Base type for most subresponses in this package, holding the error, the subresponse identifier
 * and the time, which subclasses extend with their own payload. Because of the type extension,
 * JAXB writes these three elements in propOrder before any subclass elements.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.soe.Type_Time;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Ssc", propOrder = {"error", "syn_Id_Subresponse", "time"})
public class Type_Subresponse_Ssc extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Stays null when no error element was received.
    @XmlElement(name = "error")
    protected Type_Error error;

    // The XML element is the all-lowercase syn_id_subresponse, while propOrder refers to the field
    // name syn_Id_Subresponse.
    @XmlElement(name = "syn_id_subresponse")
    protected String syn_Id_Subresponse;

    @XmlElement(name = "time")
    protected Type_Time time;

    public Type_Error getError() {
        return error;
    }

    public String getSyn_Id_Subresponse() {
        return syn_Id_Subresponse;
    }

    public Type_Time getTime() {
        return time;
    }

}
