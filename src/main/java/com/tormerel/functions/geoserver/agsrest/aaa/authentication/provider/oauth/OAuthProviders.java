/*
 * Static factories for OAuth token providers. create and createForToken both return a new
 * OAuthCredentialsProvider for the given context, so callers get the same behaviour from either.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.oauth;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;

public class OAuthProviders {

    private OAuthProviders() { }

    public static TokenProvider create(TokenContext source) {
        return new OAuthCredentialsProvider(source);
    }

    public static TokenProvider createForToken(TokenContext source) {
        return new OAuthCredentialsProvider(source);
    }

}
