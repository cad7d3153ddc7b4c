/*
 * Posts an areas-and-lengths request bean to the areasAndLengths operation of a geometry service,
 * and binds the answer to the matching response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Areas_Lengths;
import com.tormerel.comm.beans.geom.Type_Response_Areas_Lengths;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The areasAndLengths operation of a geometry service.
 */
public class CommGeometryServerAreasLengths extends ACommRestService<Type_Request_Areas_Lengths, Type_Response_Areas_Lengths, AEndpointEsriService> {

	public CommGeometryServerAreasLengths(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Areas_Lengths request) {
		// Because a request bean is given, the base class uses POST; the bean's non-null
		// properties become the parameters, alongside f and the token.
		super(context, endpoint, token, request, Type_Response_Areas_Lengths.class, "areasAndLengths");
	}
}
