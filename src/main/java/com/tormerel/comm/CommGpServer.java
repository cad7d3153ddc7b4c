/*
 * Asks a geoprocessing service for its own description and reads the answer as
 * Type_Response_Gpserver. It passes null for the request bean and null for the operation name.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.geop.Type_Response_Gpserver;
import com.tormerel.comm.endpoint.EndpointGpService;
import com.tormerel.handler.IContext;

/**
 * The description of a geoprocessing service.
 */
public class CommGpServer extends ACommRestService<Type_Request_Base, Type_Response_Gpserver, EndpointGpService> {

	public CommGpServer(IContext context, EndpointGpService endpoint, IToken token) {
		super(context, endpoint, token, null, Type_Response_Gpserver.class, null);
	}
}
