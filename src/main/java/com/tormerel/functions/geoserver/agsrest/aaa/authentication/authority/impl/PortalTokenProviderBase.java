/*
 * Base for portal authorities. The portal service URL given at construction is both the
 * token-service identifier and, through SharingUrls, the source of the system URL. A token pair is
 * made by requesting a PORTAL token from the token store with the referer credentials. The pair is
 * returned with those same credentials, so TokenProviderBase caches the token under the
 * credentials that were asked for.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.portal.SharingUrls;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

abstract class PortalTokenProviderBase extends TokenProviderBase<com.tormerel.functions.geoserver.agsrest.portal.PortalCache, RefererCredentials> implements ProviderAuthority { //NOSONAR just a base class
    private final String portalUrl;

    @SuppressWarnings("unchecked")
    PortalTokenProviderBase(String portalService_) {
        super(portalService_);
        // Computed once here, so getSystemUrl always returns the same sharing URL for this
        // instance.
        this.portalUrl = SharingUrls.toSharingUrl(portalService_);
    }

    @Override
    public Optional<String> getSystemUrl() {
        return Optional.of(portalUrl);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public Pair<RefererCredentials, IToken> getTokenPair(BaseCredentials credentials) {
        return createPortalToken((RefererCredentials) credentials);
    }

    public Pair<RefererCredentials, IToken> createPortalToken(RefererCredentials credentials) {
        try (Tracer t = Tracing.beginRequiredTrace("new portal token")) {
            // No cache lookup happens here: each call goes to the token store, and callers that
            // want cached tokens go through getToken instead.
            return Pair.of(credentials, t.recordResult(getTokenStore().requestToken(TokenType.PORTAL, credentials)));
        }
    }
}
