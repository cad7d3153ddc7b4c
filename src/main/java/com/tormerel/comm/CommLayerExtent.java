package com.tormerel.comm;

import com.tormerel.comm.beans.maps.Type_Request_Extent;
import com.tormerel.comm.beans.maps.Type_Response_Extent;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The extent of the features of a layer (a query returning the extent only).
 */
public class CommLayerExtent extends ACommRestService<Type_Request_Extent, Type_Response_Extent, AEndpointEsriService> {

	public CommLayerExtent(IContext context, AEndpointEsriService endpoint, String layerId, IToken token, Type_Request_Extent request) {
		super(context, endpoint, token, request, Type_Response_Extent.class, layerId + "/query");
		addParameter("returnExtentOnly", "true");
	}
}
