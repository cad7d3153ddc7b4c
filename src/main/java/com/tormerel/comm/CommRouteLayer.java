/*
 * Requests the description of one route layer of a network analysis service. The route layer name
 * fills the operation slot, just as CommSolve uses routeLayer + "/solve".
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.netw.Type_Response_Route_Layer;
import com.tormerel.comm.endpoint.EndpointNaServer;
import com.tormerel.handler.IContext;

/**
 * The description of a route layer of a network analysis service.
 */
public class CommRouteLayer extends ACommRestService<Type_Request_Base, Type_Response_Route_Layer, EndpointNaServer> {

	public CommRouteLayer(IContext context, EndpointNaServer endpoint, IToken token, String routeLayer) {
		super(context, endpoint, token, null, Type_Response_Route_Layer.class, routeLayer);
	}
}
