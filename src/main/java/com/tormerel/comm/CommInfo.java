/*
 * Reads a server's info into Type_Response_Info, passing null for the token, the request bean and
 * the operation name. The server's version and token service therefore come back from an
 * unauthenticated call.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Info;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The info of an ArcGIS server (version, token service).
 */
public class CommInfo extends ACommRest<Type_Request_Base, Type_Response_Info, AEndpointRest> {

	public CommInfo(IContext context, AEndpointRest endpoint) {
		super(context, endpoint, null, null, Type_Response_Info.class, null);
	}
}
