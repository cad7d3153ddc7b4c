/*
 * Asks a geoprocessing service for the parameters of one of its tasks and reads the answer as
 * Type_Response_Gpparams. No request bean is sent, since the request argument is null.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.geop.Type_Response_Gpparams;
import com.tormerel.comm.endpoint.EndpointGpService;
import com.tormerel.handler.IContext;

/**
 * The description (parameters) of a task of a geoprocessing service.
 */
public class CommGpParams extends ACommRestService<Type_Request_Base, Type_Response_Gpparams, EndpointGpService> {

	/**
	 * The task name goes in the last constructor slot, the slot other classes fill with an
	 * operation such as "identify".
	 */
	public CommGpParams(IContext context, EndpointGpService endpoint, String taskName, IToken token) {
		super(context, endpoint, token, null, Type_Response_Gpparams.class, taskName);
	}
}
