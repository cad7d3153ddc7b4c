package com.tormerel.comm;

import com.tormerel.comm.beans.maps.Type_Request_Extent;
import com.tormerel.comm.beans.maps.Type_Response_Extent;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The extent of the features of a layer (a query returning the extent only); a layer id that is a
 * dynamic layer's JSON definition (an uploaded layer's native query id) is queried as a dynamic
 * layer.
 */
public class CommLayerExtent extends ACommQuery<Type_Request_Extent, Type_Response_Extent> {

	public CommLayerExtent(IContext context, AEndpointEsriService endpoint, String layerId, IToken token, Type_Request_Extent request) {
		super(context, endpoint, layerId, layerId.startsWith("{"), token, request, Type_Response_Extent.class, "query");
		addParameter("returnExtentOnly", "true");
	}
}
