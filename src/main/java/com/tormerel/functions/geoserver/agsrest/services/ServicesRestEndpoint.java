/*
 * Ties a ServicesDescriptor to a ServicesEndpoint built from its host URL and service name.
 */
package com.tormerel.functions.geoserver.agsrest.services;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * Rest service info whose endpoint is the services directory of a host.
 */
public class ServicesRestEndpoint extends AbstractRestService {

	private static final long serialVersionUID = 5781199870985416830L;

	public ServicesRestEndpoint(ServicesDescriptor service) {
		super(service);
	}

	public ServicesEndpoint createEndpoint() {
		return new ServicesEndpoint(getHostUrl(), getServiceName());
	}

	@Override
	public AEndpointRest getEndpoint() {
		// Each call constructs a new ServicesEndpoint; nothing is cached between calls.
		return createEndpoint();
	}



}
