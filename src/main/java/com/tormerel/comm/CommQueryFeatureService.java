/*
 * Sends one Type_Request_Query_Service to the "query" operation of a feature-service endpoint and
 * reads the answer as Type_Response_Query_Service. One call covers several layers.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.feat.Type_Request_Query_Service;
import com.tormerel.comm.beans.feat.Type_Response_Query_Service;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The query of several layers of a feature service.
 */
public class CommQueryFeatureService extends ACommRestService<Type_Request_Query_Service, Type_Response_Query_Service, AEndpointEsriService> {

	public CommQueryFeatureService(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Query_Service request) {
		super(context, endpoint, token, request, Type_Response_Query_Service.class, "query");
	}
}
