/*
 * Sends a statistics query to the query operation of a layer or table, through the dynamic-layer
 * path when asked, and binds the answer to the statistics response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.feat.Type_Request_Query_Statistics;
import com.tormerel.comm.beans.feat.Type_Response_Query_Statistics;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The statistics query (outStatistics) of a layer or table.
 */
public class CommFeatureStatistics extends ACommQuery<Type_Request_Query_Statistics, Type_Response_Query_Statistics> {

	public CommFeatureStatistics(IContext context, AEndpointEsriService endpoint, String layerId, boolean dynamicLayer, IToken token, Type_Request_Query_Statistics request) {
		// ACommQuery builds the path: layer 5 gives 5/query, while a dynamic layer gives
		// dynamicLayer/query with the layer id sent in the layer parameter.
		super(context, endpoint, layerId, dynamicLayer, token, request, Type_Response_Query_Statistics.class, "query");
	}
}
