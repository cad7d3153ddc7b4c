/*
 * Service credentials that carry an authorization code and the redirect URL it belongs to.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials;

public interface AuthCodeCredentials extends ServiceCredentials {
    
    String getCode();
    String getRedirectUrl();
}
