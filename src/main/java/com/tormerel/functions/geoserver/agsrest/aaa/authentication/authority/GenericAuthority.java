package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Authority whose holder is a RestHost.
 */
public interface GenericAuthority<T extends BaseCredentials> extends TokenAuthority<RestHost, T> {

    /**
     * The stored token for the credentials, if any, as {@link #findToken(BaseCredentials)}.
     */
    default Optional<IToken> fetchToken(T credentials) {
        return findToken(credentials);
    }

    /**
     * A valid token for the credentials, as {@link #getToken(BaseCredentials)}.
     */
    default IToken fetchTokenInfo(T credentials) {
        return getToken(credentials);
    }

    /**
     * A new token with the credentials it is stored under, as {@link #getTokenPair(BaseCredentials)}.
     */
    /**
     * Requests a token for the credentials (user, password and referer of a token request), as
     * {@link #getToken(BaseCredentials)}.
     */
    default IToken requestToken(T credentials) {
        return getToken(credentials);
    }

    default Pair<T, IToken> fetchTokenPair(T credentials) {
        return getTokenPair(credentials);
    }
}
