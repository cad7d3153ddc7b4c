package com.tormerel.comm.tokens;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.tokn.Type_Response_Token;
import com.tormerel.comm.endpoint.EndpointToken;
import com.tormerel.handler.IContext;

/**
 * A token of a portal exchanged for a token of a server federated with the portal (generateToken with serverUrl).
 */
public class CommFederatedServerToken extends ACommRest<Type_Request_Base, Type_Response_Token, EndpointToken> {

	public CommFederatedServerToken(IContext context, EndpointToken endpoint, String portalToken, String serverUrl) {
		super(context, endpoint, null, null, Type_Response_Token.class, "sharing/rest/generateToken");
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		addParameter("token", portalToken);
		addParameter("serverUrl", serverUrl);
	}
}
