package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenRequester;

/**
 * Uses referer credentials and exposes the requester that obtains tokens.
 */
public interface ProviderAuthority extends TokenHolderAuthority<RefererCredentials> {

    TokenRequester getTokenStore();

}
