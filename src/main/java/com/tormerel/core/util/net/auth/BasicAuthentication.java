/*
 * Basic authentication: the credentials are encoded once, the full "Basic <value>" text is
 * precomputed, and that text is written as the Authorization header to a Request2 or a
 * URLConnection.
 */
package com.tormerel.core.util.net.auth;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.util.EHttpRequestHeader;

import java.net.URLConnection;

public class BasicAuthentication extends AbstractAuthentication<BasicCredentials> {
    /**
     * Built only in the constructor, so every request gets the same header text.
     */
    private String authorizationValue;

    public BasicAuthentication(Credentials credentials) {
        this(new BasicCredentials(credentials));
    }

    /**
     * Accepts an encoded value with or without the Basic prefix and decodes it into a username and
     * a password.
     */
    public BasicAuthentication(String encodedValue) {
        this(BasicCredentials.fromEncodedValue(encodedValue));
    }

    private BasicAuthentication(BasicCredentials credentials) {
        super(credentials);
        // If encoding fails, getEncodedValue returns an empty string and this becomes "Basic "
        // with nothing after it.
        this.authorizationValue = String.format("%s %s", getScheme().getLabel(), getCredentials().getEncodedValue());
    }

    @Override
    public AuthScheme getScheme() {
        return AuthScheme.BASIC;
    }

    @Override
    public void applyToRequest(Request2 request) {
        // Uses the request's ignore-if-exists adder, while the digest class uses the overwrite
        // variant.
        request.addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue.of(
                EHttpRequestHeader.AUTHORIZATION, authorizationValue));
    }

	@Override
	public void applyToConnection(URLConnection connection, RequestMethod method) {
		connection.setRequestProperty(EHttpRequestHeader.AUTHORIZATION.getFieldName(), authorizationValue);
	}

	@Override
	public String getAuthorizationValue(String uri, RequestMethod method) {
		// Returns only the Base64 part, without the scheme label that the header text carries.
		return getCredentials().getEncodedValue();
	}
}
