/*
 * Posts a difference request bean to the difference operation of a geometry service, and binds the
 * answer to the difference response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Difference;
import com.tormerel.comm.beans.geom.Type_Response_Difference;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The difference operation of a geometry service.
 */
public class CommGeometryServerDifference extends ACommRestService<Type_Request_Difference, Type_Response_Difference, AEndpointEsriService> {

	public CommGeometryServerDifference(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Difference request) {
		// With a request bean the base class uses POST, sending its non-null properties plus f and
		// the token as parameters.
		super(context, endpoint, token, request, Type_Response_Difference.class, "difference");
	}
}
