package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A geoprocessing service of an ArcGIS server.
 */
public class EndpointGpService extends AEndpointEsriService {

	public EndpointGpService(String serviceBaseUrl, String serviceName) {
		super(serviceBaseUrl, serviceName, Enum_Server.GP_SERVER);
	}
}
