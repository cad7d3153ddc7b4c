package com.tormerel.comm.endpoint;

/**
 * The info resource of an ArcGIS server (base URL/rest/info), which tells its version and its
 * token service.
 */
public class EndpointInfo extends AEndpointRest {

	public EndpointInfo(String serviceBaseUrl) {
		super(serviceBaseUrl);
	}

	@Override
	public String getServiceURL() {
		return trimmedBaseUrl() + "/rest/info";
	}
}
