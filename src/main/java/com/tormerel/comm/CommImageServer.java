/*
 * Fetches the description of an image service given only by its URL. forUrl turns the URL into the
 * endpoint, and the answer is read as Type_Response_Imageserver, with no request bean or operation
 * name.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.image.Type_Response_Imageserver;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The description of an image service, given by its URL.
 */
public class CommImageServer extends ACommRest<Type_Request_Base, Type_Response_Imageserver, AEndpointRest> {

	public CommImageServer(IContext context, String serviceUrl, IToken token) {
		super(context, forUrl(serviceUrl), token, null, Type_Response_Imageserver.class, null);
	}
}
