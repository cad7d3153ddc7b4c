/*
 * Pings a service by requesting its description with no request bean or operation name. Only the
 * generic Type_Response_Base is read from the answer.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * A ping of a service: its description is asked for.
 */
public class CommServicePing extends ACommRestService<Type_Request_Base, Type_Response_Base, AEndpointEsriService> {

	public CommServicePing(IContext context, AEndpointEsriService endpoint, IToken token) {
		super(context, endpoint, token, null, Type_Response_Base.class, null);
	}
}
