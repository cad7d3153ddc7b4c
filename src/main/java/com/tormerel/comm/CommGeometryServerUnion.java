/*
 * Posts a union request bean to the union operation of a geometry service, and binds the answer to
 * the union response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Union;
import com.tormerel.comm.beans.geom.Type_Response_Union;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The union operation of a geometry service.
 */
public class CommGeometryServerUnion extends ACommRestService<Type_Request_Union, Type_Response_Union, AEndpointEsriService> {

	public CommGeometryServerUnion(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Union request) {
		// The request bean's presence selects POST, and its non-null properties go out as
		// parameters.
		super(context, endpoint, token, request, Type_Response_Union.class, "union");
	}
}
