/*
 * Posts a buffer request bean to the buffer operation of a geometry service, and binds the answer
 * to the buffer response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Buffer;
import com.tormerel.comm.beans.geom.Type_Response_Buffer;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The buffer operation of a geometry service.
 */
public class CommGeometryServerBuffer extends ACommRestService<Type_Request_Buffer, Type_Response_Buffer, AEndpointEsriService> {

	public CommGeometryServerBuffer(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Buffer request) {
		// The request bean makes the call a POST of its non-null properties, beside f and the
		// token.
		super(context, endpoint, token, request, Type_Response_Buffer.class, "buffer");
	}
}
