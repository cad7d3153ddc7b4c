package com.tormerel.comm.endpoint;

/**
 * The REST API of a portal (base URL/sharing/rest), which searches items and tells users and
 * groups.
 */
public class EndpointPortal extends AEndpointRest {

	public EndpointPortal(String serviceBaseUrl) {
		super(serviceBaseUrl);
	}

	@Override
	public String getServiceURL() {
		return trimmedBaseUrl() + "/sharing/rest";
	}
}
