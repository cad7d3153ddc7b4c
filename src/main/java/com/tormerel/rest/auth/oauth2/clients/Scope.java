/*
 * Maps the API scopes to the string values used in scope claims and client definitions.
 */
package com.tormerel.rest.auth.oauth2.clients;

import java.util.Arrays;

public enum Scope {

    JS_CLIENT("clients_rest_api"),
    AUTHOR("author_rest_api"),
    PRINTING("printing_rest_api");

    private final String value;

    private Scope(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact match only; an unknown value or null throws IllegalArgumentException.
     */
    public static Scope fromValue(String value) {
        return Arrays.stream(Scope.values())
                .filter(scope -> scope.value.equals(value))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown scope '" + value + "'"));
    }

}
