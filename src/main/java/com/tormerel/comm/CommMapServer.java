/*
 * Asks a map service for its description and reads it as Type_Response_Mapserver. The request bean
 * and the operation name are both passed as null.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.maps.Type_Response_Mapserver;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The description of a map service.
 */
public class CommMapServer extends ACommRestService<Type_Request_Base, Type_Response_Mapserver, AEndpointEsriService> {

	public CommMapServer(IContext context, AEndpointEsriService endpoint, IToken token) {
		super(context, endpoint, token, null, Type_Response_Mapserver.class, null);
	}
}
