/*
 * Sends a fixed URL as the Referer header instead of credentials, so it carries no credentials and
 * adds nothing to the Authorization header.
 */
package com.tormerel.core.util.net.auth;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.util.EHttpRequestHeader;

import java.net.URLConnection;
import java.util.Optional;

public class RefererAuthentication implements Authentication {
    private final String url;

    public RefererAuthentication( String url ) {
        super();
        this.url = url;
    }

    @Override
    public Optional<Credentials> optCredentials() {
        // Always empty, since the only input is the URL.
        return Optional.empty();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void applyToRequest(Request2 request) {
        // The Referer value is added through the request's ignore-if-exists adder, the same one
        // Basic uses for Authorization.
        request.addHttpHeaderParameterIgnoreIfExists( HttpHeaderValue.of( EHttpRequestHeader.REFERER_L, url ) );
    }

	@Override
	public void applyToConnection(URLConnection connection, RequestMethod method) {
		connection.setRequestProperty( EHttpRequestHeader.REFERER_L.getFieldName(), url );
	}

	@Override
    public AuthScheme getScheme() {
        return AuthScheme.REFERER;
    }

	@Override
	public String getAuthorizationValue(String uri, RequestMethod method) {
		// Returns an empty string for any uri and method, because this scheme writes no
		// Authorization header.
		return "";
	}
}
