package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * A request to a service of an ArcGIS server (map, feature, geometry, ... service).
 */
public abstract class ACommRestService<REQ extends Type_Request_Base, RES extends Type_Response_Base, E extends AEndpointEsriService>
		extends ACommRest<REQ, RES, E> {

	protected ACommRestService(IContext context, E endpoint, IToken token, REQ request, Class<RES> responseClass,
			String operation) {
		super(context, endpoint, token, request, responseClass, operation);
	}
}
