package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A network analysis service of an ArcGIS server.
 */
public class EndpointNaServer extends AEndpointEsriService {

	public EndpointNaServer(String serviceBaseUrl, String serviceName) {
		super(serviceBaseUrl, serviceName, Enum_Server.NA_SERVER);
	}
}
