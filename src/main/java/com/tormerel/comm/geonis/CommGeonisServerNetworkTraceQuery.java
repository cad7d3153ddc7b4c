/*
 * Sends a Type_Request_Nettrace_Query to a GEONIS server's nettrace/query operation with the given
 * token, and binds the features found as Type_Response_Query_Features.
 */
package com.tormerel.comm.geonis;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.geonis_featureserver.Type_Response_Query_Features;
import com.tormerel.comm.beans.geonis_nettrace.Type_Request_Nettrace_Query;
import com.tormerel.comm.endpoint.geonis.EndpointGeonis;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.handler.IContext;
import java.util.List;

/**
 * A query of the network trace of a GEONIS server.
 */
public class CommGeonisServerNetworkTraceQuery extends ACommRest<Type_Request_Nettrace_Query, Type_Response_Query_Features, EndpointGeonis> {

	public CommGeonisServerNetworkTraceQuery(IContext context, EndpointGeonis endpoint, List<NvParameter> parameters, Type_Request_Nettrace_Query request, IToken token) {
		super(context, endpoint, token, request, Type_Response_Query_Features.class, "nettrace/query");
		// Besides the request body, the endpoint's password and then each caller parameter, in
		// list order, are added as name-value parameters; a null list adds only the password.
		addParameter("password", endpoint.getPassword());
		if (parameters != null) {
			parameters.forEach(p -> addParameter(p.getName(), p.getValue()));
		}
	}
}
