package com.tormerel.core.util.net.auth;

import com.tormerel.core.security.credentials.CredentialsRequired;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.request.RequestMethod;

import java.net.URLConnection;

/**
 * An authentication that can be applied to a request or to a raw connection.
 */
public interface Authentication extends CredentialsRequired {
    /**
     * Adds the authentication to the given request
     * @param request The request to add the authentication to.
     */
    void applyToRequest( Request2 request );

	void applyToConnection( URLConnection connection, RequestMethod method );

    AuthScheme getScheme();

	/**
	 * Returns the authorization value for the given target. Whether the scheme prefix is included
	 * depends on the implementation.
	 */
	String getAuthorizationValue(String uri, RequestMethod method);

}
