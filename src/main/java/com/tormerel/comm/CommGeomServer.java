/*
 * Reads the description of a geometry service by a GET on the service resource, and binds the
 * answer to the geometry server response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.geom.Type_Response_Geometryserver;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The description of a geometry service.
 */
public class CommGeomServer extends ACommRestService<Type_Request_Base, Type_Response_Geometryserver, AEndpointEsriService> {

	public CommGeomServer(IContext context, AEndpointEsriService endpoint, IToken token) {
		// With a null operation and a null request bean, the base class reads the endpoint's own
		// URL by GET.
		super(context, endpoint, token, null, Type_Response_Geometryserver.class, null);
	}
}
