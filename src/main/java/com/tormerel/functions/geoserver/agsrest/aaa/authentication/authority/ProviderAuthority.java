package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenRequester;

import java.util.Optional;

/**
 * Uses referer credentials and exposes the requester that obtains tokens.
 */
public interface ProviderAuthority extends TokenHolderAuthority<RefererCredentials> {

    TokenRequester getTokenStore();

    /**
     * The URL of the portal the authority issues tokens for, as {@link #getSystemUrl()}.
     */
    default Optional<String> getUrl() {
        return getSystemUrl();
    }
}
