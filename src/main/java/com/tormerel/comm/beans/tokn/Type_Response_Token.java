/*
 * Carries a token-service reply as expires and token elements, which JAXB places after any
 * elements of Type_Response_Base and fills straight into the fields.
 */
package com.tormerel.comm.beans.tokn;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the token-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Token", propOrder = {"expires", "token"})
public class Type_Response_Token extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Kept as a string, so nothing here parses or range-checks the expiry, and callers interpret
    // it themselves.
    @XmlElement(name = "expires")
    protected String expires;

    @XmlElement(name = "token")
    protected String token;

    public String getExpires() {
        return expires;
    }

    public String getToken() {
        return token;
    }

}
