package com.tormerel.comm;

import com.tormerel.comm.beans.feat.Type_Request_Query_Related_Records;
import com.tormerel.comm.beans.feat.Type_Response_Query_Related_Records;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The queryRelatedRecords operation of a layer; the mode is the id of the layer queried.
 */
public class CommQueryRelatedRecords extends ACommRestService<Type_Request_Query_Related_Records, Type_Response_Query_Related_Records, AEndpointEsriService> {

	public CommQueryRelatedRecords(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Query_Related_Records request, int layerId) {
		super(context, endpoint, token, request, Type_Response_Query_Related_Records.class, layerId + "/queryRelatedRecords");
	}
}
