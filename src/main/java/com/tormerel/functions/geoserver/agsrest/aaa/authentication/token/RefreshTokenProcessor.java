/*
 * Requests a new OAuth token from a refresh value and a client id. The request is built once from
 * the current RequestContext and the connection's endpoint token. The base class turns its
 * response into an OAuthToken.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.tokn.Type_Response_Token_Oauth;
import com.tormerel.comm.tokens.CommOAuthTokenRefresh;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerConnection;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;

/**
 * Handles a refresh token request
 */
public class RefreshTokenProcessor extends AbstractOAuthTokenProcessor {
	private final CommOAuthTokenRefresh refreshToken;

	public RefreshTokenProcessor(TokenServerConnection tep, String clientId, String refreshValue) {
		super(tep);
		// Only the client id and refresh value are sent; unlike the authorization code processor,
		// no secret is taken.
		refreshToken = new CommOAuthTokenRefresh(RequestContext.getInstance(), tep.createEndpointToken(), clientId, refreshValue);
	}

	protected CommOAuthTokenRefresh getRefreshToken() {
		return refreshToken;
	}

	@Override
	protected Type_Response_Token_Oauth getOAuthResponse() {
		return getRefreshToken().getResponseREST();
	}

	@Override
	protected ACommRest getComm() {
		return getRefreshToken();
	}

	@Override
	protected ACommRest buildRest() {
		// Returns the same object as getComm, so the request and its reply share one instance.
		return getComm();
	}
}
