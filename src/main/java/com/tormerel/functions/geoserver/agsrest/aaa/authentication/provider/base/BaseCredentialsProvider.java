/*
 * Abstract base for token providers that keeps the TokenContext given at construction and returns
 * it from getAuthConfig, so subclasses read referers and the context type from it. toString
 * reports the provider's label through getLabel.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;

public abstract class BaseCredentialsProvider<C extends BaseCredentials> implements TokenProvider<C> {

    private final TokenContext source;

    protected BaseCredentialsProvider(TokenContext source) {
        this.source = source;
    }

    @Override
    public TokenContext getAuthConfig() {
        return this.source;
    }

    @Override
    public String toString() {
        return getLabel();
    }

}
