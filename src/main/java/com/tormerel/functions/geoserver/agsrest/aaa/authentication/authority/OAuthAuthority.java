/*
 * Adds OAuth client id and secret and a setting lookup by name to a token-holding authority over
 * service credentials.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.ServiceCredentials;

public interface OAuthAuthority extends TokenHolderAuthority<ServiceCredentials> {
    String getClientId();

    String getClientSecret();

    String lookupSetting(String name);
}
