/*
 * Holds the authentication details nested in Type_Response_Info: whether token security is on and
 * where the token service is. JAXB binds both fields directly and writes them in propOrder order.
 * There are no setters, so values arrive only through unmarshalling or subclasses.
 */
package com.tormerel.comm.beans.comm;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the values shared by the map-server protocols.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Auth_Info", propOrder = {"isTokenBasedSecurity", "tokenServicesUrl"})
public class Type_Auth_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "isTokenBasedSecurity")
    protected Boolean isTokenBasedSecurity;

    @XmlElement(name = "tokenServicesUrl")
    protected String tokenServicesUrl;

    // This is a Boolean wrapper, so null (element absent) stays distinct from false; callers
    // unboxing it must check for null first.
    public Boolean isIsTokenBasedSecurity() {
        return isTokenBasedSecurity;
    }

    public String getTokenServicesUrl() {
        return tokenServicesUrl;
    }

}
