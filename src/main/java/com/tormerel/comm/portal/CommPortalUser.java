/*
 * Fetches a portal user by name from the path community/users/<username> and reads the answer as a
 * user response.
 */
package com.tormerel.comm.portal;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.prtl.Type_Response_User;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * A user of a portal.
 */
public class CommPortalUser extends ACommRest<Type_Request_Base, Type_Response_User, AEndpointRest> {

	public CommPortalUser(IContext context, AEndpointRest endpoint, IToken token, String username) {
		// The name is put into the path unchanged; a null name gives community/users/null.
		super(context, endpoint, token, null, Type_Response_User.class, "community/users/" + username);
	}
}
