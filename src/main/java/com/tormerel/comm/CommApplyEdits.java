/*
 * Builds the applyEdits request for one layer of a feature service: the edits bean is posted to
 * the layer's applyEdits operation, and the answer is bound to the applyEdits response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.feat.Type_Request_ApplyEdits;
import com.tormerel.comm.beans.feat.Type_Response_ApplyEdits;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The applyEdits operation of a layer of a feature service.
 */
public class CommApplyEdits extends ACommRestService<Type_Request_ApplyEdits, Type_Response_ApplyEdits, AEndpointEsriService> {

	public CommApplyEdits(IContext context, AEndpointRest endpoint, IToken token, Type_Request_ApplyEdits request, String layerId) {
		// The layer id comes before the operation, so layer 3 gives 3/applyEdits; the cast needs
		// the endpoint to be a service endpoint.
		super(context, (AEndpointEsriService) endpoint, token, request, Type_Response_ApplyEdits.class, layerId + "/applyEdits");
	}
}
