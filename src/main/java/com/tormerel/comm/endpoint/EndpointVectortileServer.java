package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A vector tile service of an ArcGIS server.
 */
public class EndpointVectortileServer extends AEndpointEsriService {

	public EndpointVectortileServer(String serviceBaseUrl, String serviceName) {
		super(serviceBaseUrl, serviceName, Enum_Server.VECTOR_TILE_SERVER);
	}
}
