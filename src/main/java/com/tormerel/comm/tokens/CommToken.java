package com.tormerel.comm.tokens;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.tokn.Type_Response_Token;
import com.tormerel.comm.endpoint.EndpointToken;
import com.tormerel.handler.IContext;

/**
 * The generateToken operation of the token service of an ArcGIS server or portal, posted to the token service URL
 * itself (the authInfo's tokenServicesUrl, e.g. .../arcgis/tokens/generateToken or .../sharing/rest/generateToken):
 * a token for the user, bound to the referer if one is given (else to the requesting address).
 */
public class CommToken extends ACommRest<Type_Request_Base, Type_Response_Token, EndpointToken> {

	public CommToken(IContext context, EndpointToken endpoint, String username, String password, String referer) {
		super(context, endpoint, null, null, Type_Response_Token.class, null);
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		addParameter("username", username);
		addParameter("password", password);
		addParameter("client", referer != null ? "referer" : "requestip");
		addParameter("referer", referer);
	}
}
