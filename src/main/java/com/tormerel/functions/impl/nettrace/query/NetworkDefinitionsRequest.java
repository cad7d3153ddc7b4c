/*
 * Fetches the network definitions offered by a GEONIS net trace service. getLow reads the REST
 * response through the lazily built client and turns each returned definition into a
 * NetworkDefinition. Callers read these from getNetworkDefinitions after the request has run.
 */
package com.tormerel.functions.impl.nettrace.query;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.geonis_nettrace.Array_Of_Network_Definitions;
import com.tormerel.comm.beans.geonis_nettrace.Type_Network_Definition;
import com.tormerel.comm.beans.geonis_nettrace.Type_Response_Nettrace_Get_Network_Definitions;
import com.tormerel.comm.geonis.CommGeonisServerNetworkTrace;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceSource;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.functions.impl.geonis.network.NetworkDefinition;

import java.util.ArrayList;
import java.util.List;

public class NetworkDefinitionsRequest extends AuthRestOperation {

	private CommGeonisServerNetworkTrace comm;
	/**
	 * Starts empty and follows the response order; it stays empty when the response has no
	 * configs.
	 */
	private List<NetworkDefinition> networkDefinitions;


	public NetworkDefinitionsRequest(GeonisNetTraceService service) {
		super(service);
		networkDefinitions = new ArrayList<>();
	}

	protected CommGeonisServerNetworkTrace getHigh() {
		// The client captures the token from findToken when it is created, so reusing the client
		// keeps that token until prepareRetry drops it.
		if (comm == null) {
			final GeonisNetTraceSource connection = (GeonisNetTraceSource) getConnection();
			
			comm = new CommGeonisServerNetworkTrace(RequestContext.getInstance(),
					connection.getParameters(), 
					connection.createEndpoint(),
					findToken()
					);
		}

		return comm;
	}
	
	@Override
	protected void getLow() {
		final Type_Response_Nettrace_Get_Network_Definitions response = getHigh().getResponseREST();
		
		final Array_Of_Network_Definitions configs = response.getConfigs();
		
		if (configs == null) return;
		
		for (Type_Network_Definition netConf : configs.getNetworkDefinitions()) {
			// Language, network id, title and maximum element count are carried over as they are.
			networkDefinitions.add(
					new NetworkDefinition(netConf.getLanguage(), netConf.getNetworkid(), netConf.getTitle(), netConf.getMaxelements())
			);
		}
	}

	@Override
	protected RestOperationType isInclusive() {
		return RestOperationType.GeonisTraceGetNetworkDefinitions;
	}
	
	public List<NetworkDefinition> getNetworkDefinitions() {
		return networkDefinitions;
	}

	@Override
	protected void prepareRetry() {
		// Dropping the client makes the next getHigh build a new one with a freshly fetched token.
		comm = null;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}
}
