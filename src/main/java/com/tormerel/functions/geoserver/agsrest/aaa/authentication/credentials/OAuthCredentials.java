package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials;

/**
 * Authorization-code credentials that also carry the client id and secret of the registered
 * application.
 */
public interface OAuthCredentials extends AuthCodeCredentials {

    String getClientId();
    String getClientSecret();

    /**
     * The authorization code, as {@link #getCode()}.
     */
    default String getAuthorizationCode() {
        return getCode();
    }

    /**
     * The redirect URL the code was issued for, as {@link #getRedirectUrl()}.
     */
    default String getRedirectUri() {
        return getRedirectUrl();
    }
}
