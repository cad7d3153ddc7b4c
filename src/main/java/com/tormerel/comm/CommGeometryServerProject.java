/*
 * Posts a project request bean to the project operation of a geometry service, and binds the
 * answer to the project response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Project;
import com.tormerel.comm.beans.geom.Type_Response_Project;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The project operation of a geometry service.
 */
public class CommGeometryServerProject extends ACommRestService<Type_Request_Project, Type_Response_Project, AEndpointEsriService> {

	public CommGeometryServerProject(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Project request) {
		// Because the request bean is passed, the call is a POST, and the bean's non-null
		// properties are sent as parameters.
		super(context, endpoint, token, request, Type_Response_Project.class, "project");
	}
}
