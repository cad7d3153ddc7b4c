/*
 * Base for authorities that wrap another token-holding authority and answer most questions by
 * forwarding them to it: credentials, product type, endpoint settings, token types and system URL
 * all come from the wrapped provider. Subclasses obtain token pairs through getProvider(), while
 * the caching in TokenProviderBase belongs to the wrapper itself. The wrapper therefore shares the
 * wrapped provider's token service but keeps a separate cache of its own.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;
import java.util.Set;

abstract class DelegatingTokenProvider<C extends BaseCredentials, P extends TokenHolderAuthority<C>> extends TokenProviderBase<RestHost, C> implements GenericAuthority<C> {
    private final P provider;

    DelegatingTokenProvider(P provider) {
        // The wrapped provider's service name becomes this wrapper's token-service identifier, so
        // getTokenStore on both resolves to the same requester.
        super(provider.getServiceName());
        this.provider = provider;
    }

    @Override
    public final Optional<Credentials> getCredentials() {
        return provider.getCredentials();
    }

    protected P getProvider() {
        return provider;
    }

    @Override
    public ProductType getAuthorityType() {
        return provider.getAuthorityType();
    }

    @Override
    public boolean isActive() {
        // Reported as active without asking the wrapped provider.
        return true;
    }

    @Override
    public TokenEndpointAuth getSettings() {
        return provider.getSettings();
    }

    @Override
    public Set<TokenType> getTokenTypes() {
        return provider.getTokenTypes();
    }

    @Override
    public Optional<String> getSystemUrl() {
        return provider.getSystemUrl();
    }
}
