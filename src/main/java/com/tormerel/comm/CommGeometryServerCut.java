/*
 * Posts a cut request bean to the cut operation of a geometry service, and binds the answer to the
 * cut response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Cut;
import com.tormerel.comm.beans.geom.Type_Response_Cut;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The cut operation of a geometry service.
 */
public class CommGeometryServerCut extends ACommRestService<Type_Request_Cut, Type_Response_Cut, AEndpointEsriService> {

	public CommGeometryServerCut(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Cut request) {
		// The request bean turns the call into a POST whose parameters are the bean's non-null
		// properties.
		super(context, endpoint, token, request, Type_Response_Cut.class, "cut");
	}
}
