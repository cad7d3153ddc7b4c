/*
 * Asks a layer or table for a renderer through its generateRenderer operation: the request bean is
 * posted and the answer is bound to the generate renderer response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.maps.Type_Request_Generate_Renderer;
import com.tormerel.comm.beans.maps.Type_Response_Generate_Renderer;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The generateRenderer operation of a layer or table.
 */
public class CommGenerateRenderer extends ACommQuery<Type_Request_Generate_Renderer, Type_Response_Generate_Renderer> {

	public CommGenerateRenderer(IContext context, AEndpointEsriService endpoint, String layerId, boolean dynamicLayer, IToken token, Type_Request_Generate_Renderer request) {
		// The operation takes the place of query in the ACommQuery path, so layer 4 gives
		// 4/generateRenderer and a dynamic layer gives dynamicLayer/generateRenderer.
		super(context, endpoint, layerId, dynamicLayer, token, request, Type_Response_Generate_Renderer.class, "generateRenderer");
	}
}
