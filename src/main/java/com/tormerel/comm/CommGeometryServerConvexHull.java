/*
 * Posts a convex hull request bean to the convexHull operation of a geometry service, and binds
 * the answer to the convex hull response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_ConvexHull;
import com.tormerel.comm.beans.geom.Type_Response_ConvexHull;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The convexHull operation of a geometry service.
 */
public class CommGeometryServerConvexHull extends ACommRestService<Type_Request_ConvexHull, Type_Response_ConvexHull, AEndpointEsriService> {

	public CommGeometryServerConvexHull(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_ConvexHull request) {
		// Passing the request bean makes the base class choose POST and send each non-null
		// property as a parameter.
		super(context, endpoint, token, request, Type_Response_ConvexHull.class, "convexHull");
	}
}
