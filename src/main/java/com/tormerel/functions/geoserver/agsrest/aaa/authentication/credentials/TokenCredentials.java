/*
 * Service credentials that expose a token and its expiry, both as plain strings.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials;

public interface TokenCredentials extends ServiceCredentials {

    String getToken();
    String getExpiry();
}
