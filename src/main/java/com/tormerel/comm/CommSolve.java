/*
 * Sends a Type_Request_Solve to the solve operation of one route layer and reads the answer as
 * Type_Response_Solve.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.netw.Type_Request_Solve;
import com.tormerel.comm.beans.netw.Type_Response_Solve;
import com.tormerel.comm.endpoint.EndpointNaServer;
import com.tormerel.handler.IContext;

/**
 * The solve operation of a route layer.
 */
public class CommSolve extends ACommRestService<Type_Request_Solve, Type_Response_Solve, EndpointNaServer> {

	public CommSolve(IContext context, EndpointNaServer endpoint, IToken token, Type_Request_Solve request, String routeLayer) {
		// The operation is built from the layer name, so routeLayer "Route" gives "Route/solve".
		super(context, endpoint, token, request, Type_Response_Solve.class, routeLayer + "/solve");
	}
}
