/*
 * Static factories for federated-server providers. create builds one that gathers user, connection
 * or publisher credentials, while createForPublisher builds one that takes credentials from the
 * host's server token authority.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.federated;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;

public class FederatedProviders {

    private FederatedProviders() { }

    public static TokenProvider create(TokenContext authConfig) {
        return new FederatedCredentialsProvider(authConfig);
    }

    public static TokenProvider createForPublisher(TokenContext authConfig) {
        return new FederatedTokenProvider(authConfig);
    }

}
