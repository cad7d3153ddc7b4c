/*
 * Carries an OAuth-style token reply of expiry, refresh token, access token and user name. Each
 * value is a string element whose XML name is lowercase with underscores, while the Java field
 * uses capitalised suffixes. JAXB writes the fields directly, so only getters are offered.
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
@XmlType(name = "Type_Response_Token_Oauth", propOrder = {"expires_In", "refresh_Token", "access_Token", "username"})
public class Type_Response_Token_Oauth extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // Held as text rather than a number, so an absent or malformed value reaches callers unchanged
    // and any conversion is up to them.
    @XmlElement(name = "expires_in")
    protected String expires_In;

    @XmlElement(name = "refresh_token")
    protected String refresh_Token;

    @XmlElement(name = "access_token")
    protected String access_Token;

    @XmlElement(name = "username")
    protected String username;

    public String getExpires_In() {
        return expires_In;
    }

    public String getRefresh_Token() {
        return refresh_Token;
    }

    public String getAccess_Token() {
        return access_Token;
    }

    public String getUsername() {
        return username;
    }

}
