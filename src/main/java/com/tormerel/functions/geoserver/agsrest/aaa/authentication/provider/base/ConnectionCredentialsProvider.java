/*
 * Fallback token provider tied to a TokenContext whose credential and authority lookups come back
 * empty and whose token type is UNKNOWN. Callers get it through CredentialsProviders.create.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base;

import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

// Provides neither credentials nor a token authority.
class ConnectionCredentialsProvider extends BaseCredentialsProvider<RefererCredentials> {

    ConnectionCredentialsProvider(TokenContext source) {
        super(source);
    }

    @Override
    public TokenType getTokenStore() {
        return TokenType.UNKNOWN;
    }

    @Override
    public Optional<RefererCredentials> findCredentials(ServiceHandle<?> connection) {
        // Returns empty for every connection without reading the handle, so no credentials come
        // back even when the connection carries some.
        return Optional.empty();
    }

    @Override
    public Optional<TokenAuthority<RestHost, RefererCredentials>> findTokenAuthority(
            ServiceHandle<?> connection) {
        // Likewise empty for any connection. The handle is never asked for its host, so a
        // connection without a host raises no exception here.
        return Optional.empty();
    }

}
