package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A geocode (locator) service of an ArcGIS server.
 */
public class EndpointGeocodeService extends AEndpointEsriService {

	public EndpointGeocodeService(String serviceBaseUrl, String serviceName) {
		super(serviceBaseUrl, serviceName, Enum_Server.GEOCODE_SERVER);
	}
}
