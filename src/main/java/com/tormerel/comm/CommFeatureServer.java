/*
 * Reads the description of a feature service by a GET on the service resource itself, and binds
 * the answer to the feature server response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.feat.Type_Response_Featureserver;
import com.tormerel.comm.endpoint.EndpointFeatureServer;
import com.tormerel.handler.IContext;

/**
 * The description of a feature service.
 */
public class CommFeatureServer extends ACommRestService<Type_Request_Base, Type_Response_Featureserver, EndpointFeatureServer> {

	public CommFeatureServer(IContext context, EndpointFeatureServer endpoint, IToken token) {
		// A null operation addresses the endpoint's own resource, and a null request bean makes
		// the base class use GET.
		super(context, endpoint, token, null, Type_Response_Featureserver.class, null);
	}
}
