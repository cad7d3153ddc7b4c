/*
 * Static factory that hands out the empty-lookup ConnectionCredentialsProvider, which callers
 * outside this package cannot construct directly.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;

public class CredentialsProviders {

    /**
     * The private constructor blocks instantiation.
     */
    private CredentialsProviders() { }

    public static TokenProvider create(TokenContext source) {
        return new ConnectionCredentialsProvider(source);
    }

}
