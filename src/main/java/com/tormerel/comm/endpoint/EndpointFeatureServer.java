package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A feature service of an ArcGIS server.
 */
public class EndpointFeatureServer extends AEndpointEsriService {

	public EndpointFeatureServer(String serviceBaseUrl, String serviceName) {
		super(serviceBaseUrl, serviceName, Enum_Server.FEATURE_SERVER);
	}
}
