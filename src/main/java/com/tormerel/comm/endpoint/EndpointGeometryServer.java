package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A geometry service of an ArcGIS server.
 */
public class EndpointGeometryServer extends AEndpointEsriService {

	public EndpointGeometryServer(String serviceBaseUrl, String serviceName) {
		super(serviceBaseUrl, serviceName, Enum_Server.GEOMETRY_SERVER);
	}
}
