/*
 * Asks a vector tile service for its description and reads it as Type_Response_Vectortileserver.
 * The request bean and the operation name are both null.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.endpoint.EndpointVectortileServer;
import com.tormerel.handler.IContext;
import com.tormerel.schemas.ags_rest_vectortileserver.Type_Response_Vectortileserver;

/**
 * The description of a vector tile service.
 */
public class CommVectortileServer extends ACommRestService<Type_Request_Base, Type_Response_Vectortileserver, EndpointVectortileServer> {

	public CommVectortileServer(IContext context, EndpointVectortileServer endpoint, IToken token) {
		super(context, endpoint, token, null, Type_Response_Vectortileserver.class, null);
	}
}
