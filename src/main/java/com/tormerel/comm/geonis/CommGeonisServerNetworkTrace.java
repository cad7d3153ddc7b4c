/*
 * Requests the network definitions from a GEONIS server's nettrace/networkdefinitions operation,
 * with the given token and no request body, and binds the reply as
 * Type_Response_Nettrace_Get_Network_Definitions.
 */
package com.tormerel.comm.geonis;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.geonis_nettrace.Type_Response_Nettrace_Get_Network_Definitions;
import com.tormerel.comm.endpoint.geonis.EndpointGeonis;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.handler.IContext;
import java.util.List;

/**
 * The network definitions of the network trace of a GEONIS server.
 */
public class CommGeonisServerNetworkTrace extends ACommRest<Type_Request_Base, Type_Response_Nettrace_Get_Network_Definitions, EndpointGeonis> {

	public CommGeonisServerNetworkTrace(IContext context, List<NvParameter> parameters, EndpointGeonis endpoint, IToken token) {
		super(context, endpoint, token, null, Type_Response_Nettrace_Get_Network_Definitions.class, "nettrace/networkdefinitions");
		// The password parameter is added first, then each caller parameter in list order; a null
		// list adds nothing beyond the password.
		addParameter("password", endpoint.getPassword());
		if (parameters != null) {
			parameters.forEach(p -> addParameter(p.getName(), p.getValue()));
		}
	}
}
