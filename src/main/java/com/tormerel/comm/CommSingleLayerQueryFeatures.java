/*
 * Queries the features of one layer or table through ACommQuery. It passes the layer id, whether
 * that layer is dynamic, and "query" as the operation, then reads the answer as
 * Type_Response_Query_Features.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.feat.Type_Request_Query_Features;
import com.tormerel.comm.beans.feat.Type_Response_Query_Features;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The query of the features of one layer or table.
 */
public class CommSingleLayerQueryFeatures extends ACommQuery<Type_Request_Query_Features, Type_Response_Query_Features> {

	public CommSingleLayerQueryFeatures(IContext context, AEndpointEsriService endpoint, String layerId, boolean dynamicLayer, IToken token, Type_Request_Query_Features request) {
		super(context, endpoint, layerId, dynamicLayer, token, request, Type_Response_Query_Features.class, "query");
	}
}
