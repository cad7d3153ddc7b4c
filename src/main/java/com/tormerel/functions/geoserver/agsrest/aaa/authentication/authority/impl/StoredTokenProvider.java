/*
 * Exposes a wrapped OAuth authority as a portal token authority. Every request goes unchanged to
 * that provider, and its credentials-and-token pair is returned as is.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.PortalTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.ServiceCredentials;

import org.apache.commons.lang3.tuple.Pair;

class StoredTokenProvider extends DelegatingTokenProvider<ServiceCredentials, OAuthAuthority>
        implements PortalTokenAuthority {
    StoredTokenProvider(OAuthAuthority provider) {
        super(provider);
    }

    @Override
    public Pair<ServiceCredentials, IToken> getTokenPair(BaseCredentials credentials) {
        // A credentials object that is not ServiceCredentials causes a ClassCastException here.
        return supports((ServiceCredentials) credentials);
    }

    public Pair<ServiceCredentials, IToken> supports(ServiceCredentials credentials) {
        // Adds no caching or conversion of its own; the result and any failure come straight from
        // the wrapped provider.
        return getProvider().getTokenPair(credentials);
    }
}
