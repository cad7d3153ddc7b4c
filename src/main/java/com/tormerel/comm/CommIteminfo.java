/*
 * Requests the "info/iteminfo" resource of a service with no request bean. The answer is read only
 * as the generic Type_Response_Base.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The item info of a service.
 */
public class CommIteminfo extends ACommRestService<Type_Request_Base, Type_Response_Base, AEndpointEsriService> {

	public CommIteminfo(IContext context, AEndpointEsriService endpoint, IToken token) {
		super(context, endpoint, token, null, Type_Response_Base.class, "info/iteminfo");
	}
}
