/*
 * Asks a GEONIS server for its version through the version operation, sending no token and no
 * request body, and binds the reply as Type_Response_Base.
 */
package com.tormerel.comm.geonis;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.endpoint.geonis.EndpointGeonis;
import com.tormerel.handler.IContext;

/**
 * The version of a GEONIS server.
 */
public class CommGeonisServerGetVersion extends ACommRest<Type_Request_Base, Type_Response_Base, EndpointGeonis> {

	public CommGeonisServerGetVersion(IContext context, EndpointGeonis endpoint) {
		super(context, endpoint, null, null, Type_Response_Base.class, "version");
		// The endpoint's password goes out as the request's password parameter.
		addParameter("password", endpoint.getPassword());
	}
}
