/*
 * Requests the description of one feature-service layer and reads it as
 * Type_Response_Feature_Layer. The layer id string fills the operation slot.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.feat.Type_Response_Feature_Layer;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The description of a layer of a feature service.
 */
public class CommLayerFeature extends ACommRestService<Type_Request_Base, Type_Response_Feature_Layer, AEndpointEsriService> {

	/**
	 * The endpoint is cast to AEndpointEsriService, so any other AEndpointRest throws
	 * ClassCastException at construction.
	 */
	public CommLayerFeature(IContext context, AEndpointRest endpoint, IToken token, String layerId) {
		super(context, (AEndpointEsriService) endpoint, token, null, Type_Response_Feature_Layer.class, layerId);
	}
}
