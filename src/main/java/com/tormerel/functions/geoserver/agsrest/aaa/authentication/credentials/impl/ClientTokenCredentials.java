/*
 * Pairs a username with a token and its expiry, stored as password credentials with an empty
 * password.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl;

import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.TokenCredentials;

public class ClientTokenCredentials extends PasswordCredentials implements TokenCredentials {

    private final String token;
    private final String expiry;

    public ClientTokenCredentials(String username, String token, String expiry) {
        super(username, Passwords.empty());
        this.token = token;
        this.expiry = expiry;
    }

    public String getToken() {
        return token;
    }

    public String getExpiry() {
        return expiry;
    }

    @Override
    public int hashCode() {
        // Constant hash keeps hashCode consistent with equals, at the cost of all instances
        // sharing one bucket.
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        else {
            ClientTokenCredentials that = (ClientTokenCredentials) obj;
            // Usernames and passwords are compared by the superclass first; only then are token
            // and expiry checked.
            if (super.equals(that)) {
                // A null token or expiry on either side makes distinct instances unequal, even if
                // every field matches.
                if (token != null && that.token != null && expiry != null && that.expiry != null) {
                    return token.equals(that.token) && expiry.equals(that.expiry);
                }
            }

            return false;
        }
    }
}
