/*
 * Maps OAuth2 grant types to their protocol strings, and fromValue maps back by scanning all
 * constants.
 */
package com.tormerel.rest.auth.oauth2.clients;

import java.util.Arrays;

public enum GrantType {

    AUTHORIZATION_CODE("authorization_code"),
    CLIENT_CREDENTIALS("client_credentials"),
    REFRESH_TOKEN("refresh_token");

    private final String value;

    GrantType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "client_credentials" gives CLIENT_CREDENTIALS, while
     * "Client_Credentials" or null throws IllegalArgumentException.
     */
    public static GrantType fromValue(String value) {
        return Arrays.stream(GrantType.values())
                .filter(grantType -> grantType.getValue().equals(value))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown grant type '" + value + "'"));
    }

}
