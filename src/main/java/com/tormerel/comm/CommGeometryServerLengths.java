/*
 * Posts a lengths request bean to the lengths operation of a geometry service, and binds the
 * answer to the lengths response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Lengths;
import com.tormerel.comm.beans.geom.Type_Response_Lengths;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The lengths operation of a geometry service.
 */
public class CommGeometryServerLengths extends ACommRestService<Type_Request_Lengths, Type_Response_Lengths, AEndpointEsriService> {

	public CommGeometryServerLengths(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Lengths request) {
		// The given request bean makes this a POST whose parameters are its non-null properties, f
		// and the token.
		super(context, endpoint, token, request, Type_Response_Lengths.class, "lengths");
	}
}
