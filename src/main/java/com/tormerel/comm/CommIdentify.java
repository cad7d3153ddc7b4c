/*
 * Sends a caller-built Type_Request_Identify to the "identify" operation of a map-service endpoint
 * and reads the answer as Type_Response_Identify.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.maps.Type_Request_Identify;
import com.tormerel.comm.beans.maps.Type_Response_Identify;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The identify operation of a map service.
 */
public class CommIdentify extends ACommRestService<Type_Request_Identify, Type_Response_Identify, AEndpointEsriService> {

	/**
	 * The request bean is passed on as given; this class does not check it.
	 */
	public CommIdentify(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Identify request) {
		super(context, endpoint, token, request, Type_Response_Identify.class, "identify");
	}
}
