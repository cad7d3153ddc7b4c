/*
 * Posts an intersect request bean to the intersect operation of a geometry service, and binds the
 * answer to the intersect response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Intersect;
import com.tormerel.comm.beans.geom.Type_Response_Intersect;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The intersect operation of a geometry service.
 */
public class CommGeometryServerIntersect extends ACommRestService<Type_Request_Intersect, Type_Response_Intersect, AEndpointEsriService> {

	public CommGeometryServerIntersect(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Intersect request) {
		// A request bean is given, so the base class uses POST and sends each non-null property as
		// a parameter.
		super(context, endpoint, token, request, Type_Response_Intersect.class, "intersect");
	}
}
