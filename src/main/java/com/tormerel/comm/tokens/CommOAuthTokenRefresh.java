/*
 * Trades a refresh token for a new OAuth2 token: a POST to sharing/rest/oauth2/token with the
 * client id, the fixed grant type refresh_token and the refresh token, read as an OAuth token
 * response.
 */
package com.tormerel.comm.tokens;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.tokn.Type_Response_Token_Oauth;
import com.tormerel.comm.endpoint.EndpointToken;
import com.tormerel.handler.IContext;

/**
 * The OAuth2 token of a portal for a refresh token (grant type refresh_token).
 */
public class CommOAuthTokenRefresh extends ACommRest<Type_Request_Base, Type_Response_Token_Oauth, EndpointToken> {

	public CommOAuthTokenRefresh(IContext context, EndpointToken endpoint, String clientId, String refreshToken) {
		// Unlike the authorization code exchange, no client secret and no IToken are sent; the
		// client id and the refresh token are the only credentials.
		super(context, endpoint, null, null, Type_Response_Token_Oauth.class, "sharing/rest/oauth2/token");
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		addParameter("client_id", clientId);
		addParameter("grant_type", "refresh_token");
		addParameter("refresh_token", refreshToken);
	}
}
