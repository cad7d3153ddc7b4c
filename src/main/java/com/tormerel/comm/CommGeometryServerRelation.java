/*
 * Posts a relation request bean to the relation operation of a geometry service, and binds the
 * answer to the relation response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.geom.Type_Request_Relation;
import com.tormerel.comm.beans.geom.Type_Response_Relation;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The relation operation of a geometry service.
 */
public class CommGeometryServerRelation extends ACommRestService<Type_Request_Relation, Type_Response_Relation, AEndpointEsriService> {

	public CommGeometryServerRelation(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Relation request) {
		// Giving the request bean makes the base class use POST, with its non-null properties, f
		// and the token as parameters.
		super(context, endpoint, token, request, Type_Response_Relation.class, "relation");
	}
}
