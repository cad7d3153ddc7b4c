/*
 * Posts a distance request bean to the distance operation of a geometry service, and binds the
 * answer to the distance response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Distance;
import com.tormerel.comm.beans.geom.Type_Response_Distance;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The distance operation of a geometry service.
 */
public class CommGeometryServerDistance extends ACommRestService<Type_Request_Distance, Type_Response_Distance, AEndpointEsriService> {

	public CommGeometryServerDistance(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Distance request) {
		// The non-null properties of the request bean become the parameters, and the bean being
		// present makes the call a POST.
		super(context, endpoint, token, request, Type_Response_Distance.class, "distance");
	}
}
