/*
 * Requests an OAuth token with an authorization code. The constructor builds the request from the
 * current RequestContext, an endpoint token from the connection, the client id, the secret, the
 * code and the redirect. The base class converts the response into an OAuthToken.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.tokn.Type_Response_Token_Oauth;
import com.tormerel.comm.tokens.CommOAuthTokenAuthorizationCode;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerConnection;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;

/**
 * Handles an authorization code token request
 */
public class AuthorizationCodeTokenProcessor extends AbstractOAuthTokenProcessor {
	private final CommOAuthTokenAuthorizationCode authCodeToken;

	public AuthorizationCodeTokenProcessor(TokenServerConnection tep, String clientId, String secret, String authCode, String redirect) {
		super(tep);
		// The request object is built once per processor, so each instance stands for a single
		// code exchange.
		authCodeToken = new CommOAuthTokenAuthorizationCode(RequestContext.getInstance(), tep.createEndpointToken(), clientId, secret, authCode, redirect);
	}

	protected CommOAuthTokenAuthorizationCode getAuthCodeToken() {
		return authCodeToken;
	}

	@Override
	protected Type_Response_Token_Oauth getOAuthResponse() {
		// Feeds the base class's processResponse, which reads expiry and tokens from this reply.
		return getAuthCodeToken().getResponseREST();
	}

	@Override
	protected ACommRest getComm() {
		return getAuthCodeToken();
	}

	@Override
	protected ACommRest buildRest() {
		// Returns the same object as getComm, so building the request and reading its reply use
		// one instance.
		return getComm();
	}
}
