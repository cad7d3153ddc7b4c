package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * An image service of an ArcGIS server.
 */
public class EndpointImageServer extends AEndpointEsriService {

	public EndpointImageServer(String serviceBaseUrl, String serviceName) {
		super(serviceBaseUrl, serviceName, Enum_Server.IMAGE_SERVER);
	}
}
