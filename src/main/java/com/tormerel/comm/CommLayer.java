/*
 * Requests the description of one map-service layer and reads it as Type_Response_Layer. The layer
 * id string takes the slot other classes use for an operation name.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.maps.Type_Response_Layer;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The description of a layer of a map service.
 */
public class CommLayer extends ACommRestService<Type_Request_Base, Type_Response_Layer, AEndpointEsriService> {

	public CommLayer(IContext context, AEndpointEsriService endpoint, IToken token, String layerId) {
		super(context, endpoint, token, null, Type_Response_Layer.class, layerId);
	}
}
