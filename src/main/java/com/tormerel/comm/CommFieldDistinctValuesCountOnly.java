package com.tormerel.comm;

import com.tormerel.comm.beans.feat.Type_Request_Query_Distinct_Values;
import com.tormerel.comm.beans.feat.Type_Response_Query_Layer_Count;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The query of the number of distinct values of a field of a layer or table.
 */
public class CommFieldDistinctValuesCountOnly extends ACommQuery<Type_Request_Query_Distinct_Values, Type_Response_Query_Layer_Count> {

	public CommFieldDistinctValuesCountOnly(IContext context, AEndpointEsriService endpoint, String layerId, boolean dynamicLayer, IToken token, Type_Request_Query_Distinct_Values request) {
		super(context, endpoint, layerId, dynamicLayer, token, request, Type_Response_Query_Layer_Count.class, "query");
		addParameter("returnCountOnly", "true");
	}
}
