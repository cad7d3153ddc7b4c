/*
 * Asks a network analysis service for its description and reads it as Type_Response_Naserver. The
 * request bean and the operation name are both null.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.netw.Type_Response_Naserver;
import com.tormerel.comm.endpoint.EndpointNaServer;
import com.tormerel.handler.IContext;

/**
 * The description of a network analysis service.
 */
public class CommNaServer extends ACommRestService<Type_Request_Base, Type_Response_Naserver, EndpointNaServer> {

	public CommNaServer(IContext context, EndpointNaServer endpoint, IToken token) {
		super(context, endpoint, token, null, Type_Response_Naserver.class, null);
	}
}
