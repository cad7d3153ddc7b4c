/*
 * Subresponse carrying an error_woext element and then EXTRACT_PROFILES, in that order, after the
 * inherited error, identifier and time.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.extract.EXTRACT_PROFILES;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Woext_Extract_Profiles", propOrder = {"error_Woext", "EXTRACT_PROFILES"})
public class Type_Subresponse_Woext_Extract_Profiles extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "error_woext")
    protected Type_Error_Woext error_Woext;

    // Field and type share the name EXTRACT_PROFILES. In expressions the simple name refers to
    // this field, which stays null when the element is missing.
    @XmlElement(name = "EXTRACT_PROFILES")
    protected EXTRACT_PROFILES EXTRACT_PROFILES;

    public Type_Error_Woext getError_Woext() {
        return error_Woext;
    }

    public EXTRACT_PROFILES getEXTRACT_PROFILES() {
        return EXTRACT_PROFILES;
    }

}
