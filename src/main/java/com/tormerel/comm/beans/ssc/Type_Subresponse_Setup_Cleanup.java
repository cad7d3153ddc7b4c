/*
 * Subresponse reporting two cleanup statuses, one for the share and one for the service, next to
 * the inherited error, identifier and time fields.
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
@XmlType(name = "Type_Subresponse_Setup_Cleanup", propOrder = {"status_Share", "status_Service"})
public class Type_Subresponse_Setup_Cleanup extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // propOrder uses the Java field names while the XML element names are lowercase status_share
    // and status_service, so renaming a field means updating both places.
    @XmlElement(name = "status_share")
    protected Type_Cleanup_Status status_Share;

    @XmlElement(name = "status_service")
    protected Type_Cleanup_Status status_Service;

    public Type_Cleanup_Status getStatus_Share() {
        return status_Share;
    }

    public Type_Cleanup_Status getStatus_Service() {
        return status_Service;
    }

}
