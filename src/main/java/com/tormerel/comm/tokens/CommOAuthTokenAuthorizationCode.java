/*
 * Trades an authorization code for an OAuth2 token: a POST to sharing/rest/oauth2/token that
 * carries the client id and secret, the fixed grant type, the code and the redirect URI, read as
 * an OAuth token response.
 */
package com.tormerel.comm.tokens;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.tokn.Type_Response_Token_Oauth;
import com.tormerel.comm.endpoint.EndpointToken;
import com.tormerel.handler.IContext;

/**
 * The OAuth2 token of a portal for an authorization code (grant type authorization_code).
 */
public class CommOAuthTokenAuthorizationCode extends ACommRest<Type_Request_Base, Type_Response_Token_Oauth, EndpointToken> {

	public CommOAuthTokenAuthorizationCode(IContext context, EndpointToken endpoint, String clientId, String clientSecret, String code, String redirectUri) {
		// No IToken is given, since the request carries its own credentials as parameters.
		super(context, endpoint, null, null, Type_Response_Token_Oauth.class, "sharing/rest/oauth2/token");
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		addParameter("client_id", clientId);
		addParameter("client_secret", clientSecret);
		addParameter("grant_type", "authorization_code");
		addParameter("code", code);
		// The redirect URI is sent with the code because OAuth2 checks it against the one used
		// when the code was issued.
		addParameter("redirect_uri", redirectUri);
	}
}
