package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * A query on one layer or table of a map or feature service: its query operation,
 * .../MapServer/0/query; a dynamic layer (one the request defines itself) is queried through
 * .../MapServer/dynamicLayer/query with the layer sent as a parameter.
 */
public abstract class ACommQuery<REQ extends Type_Request_Base, RES extends Type_Response_Base>
		extends ACommRestService<REQ, RES, AEndpointEsriService> {

	protected ACommQuery(IContext context, AEndpointEsriService endpoint, String layerId, boolean dynamicLayer, IToken token,
			REQ request, Class<RES> responseClass, String operation) {
		super(context, endpoint, token, request, responseClass, layerPath(layerId, dynamicLayer) + "/" + operation);
		if (dynamicLayer) {
			addParameter("layer", layerId);
		}
	}

	static String layerPath(String layerId, boolean dynamicLayer) {
		return dynamicLayer ? "dynamicLayer" : layerId;
	}
}
