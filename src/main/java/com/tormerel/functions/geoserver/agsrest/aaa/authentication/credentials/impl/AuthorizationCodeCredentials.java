/*
 * Carries an authorization code and its redirect URL as password credentials, with the fixed
 * username "OAUTH" and an empty password, so they can be passed wherever password credentials are
 * expected. Equality needs the superclass check to pass and then equal, non-null code and redirect
 * URL.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.AuthCodeCredentials;

public class AuthorizationCodeCredentials extends PasswordCredentials implements AuthCodeCredentials {

    private final String code;
    private final String redirectUrl;

    public AuthorizationCodeCredentials(String code, String redirectUrl) {
        super("OAUTH", Passwords.empty());
        this.code = code;
        this.redirectUrl = redirectUrl;
    }
    
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with any definition of equals, but it puts every
        // instance into the same hash bucket.
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // Exact class comparison, so a subclass instance such as ClientCredentials never equals a
        // plain instance of this class.
        if(obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        AuthorizationCodeCredentials that = (AuthorizationCodeCredentials) obj;
        if(super.equals(that)) {
            // A null code or redirect URL on either side makes two distinct instances unequal,
            // even when all their fields match.
            if(code != null && that.code != null && redirectUrl != null && that.redirectUrl != null) {
                return code.equals(that.code) && redirectUrl.equals(that.redirectUrl);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Only the code and redirect URL are printed; the fixed username is left out.
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append("code", code);
        sb.append("redirectUrl", redirectUrl);
        return sb.toString();
    }
}
