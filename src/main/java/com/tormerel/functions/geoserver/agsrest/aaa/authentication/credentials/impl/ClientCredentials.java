/*
 * Extends authorization-code credentials with a client id and client secret to meet the OAuth
 * credentials contract, whose default accessors return the inherited code and redirect URL.
 * toString is inherited, so only the code and redirect URL appear in it.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.OAuthCredentials;

public class ClientCredentials extends AuthorizationCodeCredentials implements OAuthCredentials {

    private final String clientId;
    private final String clientSecret;

    public ClientCredentials(String code, String redirectUrl, String clientId, String clientSecret) {
        super(code, redirectUrl);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public int hashCode() {
        // Constant hash, as in the parent class, so it stays consistent with the stricter equals
        // below.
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
            ClientCredentials that = (ClientCredentials) obj;
            // The inherited code and redirect-URL check must pass first; a null in any of the four
            // fields on either side makes distinct instances unequal.
            if (super.equals(that)) {
                if (clientId != null && that.clientId != null && clientSecret != null && that.clientSecret != null) {
                    return clientId.equals(that.clientId) && clientSecret.equals(that.clientSecret);
                }
            }

            return false;
        }
    }
}
