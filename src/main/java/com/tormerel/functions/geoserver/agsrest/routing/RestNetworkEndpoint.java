/*
 * Service handle for a network analysis service that also keeps the route layer name copied from
 * the RestNetworkService it was built from.
 */
package com.tormerel.functions.geoserver.agsrest.routing;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointNaServer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * Endpoint of a network analysis service together with its route layer name.
 */
public class RestNetworkEndpoint extends AbstractRestService {

	private static final long serialVersionUID = -7242208607535273727L;

	private final String layerName;

	public RestNetworkEndpoint(RestNetworkService restService) {
		super(restService);
		this.layerName = restService.getLayerName();
	}

	public EndpointNaServer buildIdentifier() {
		// Builds a new EndpointNaServer from the host URL and service name on each call, and
		// getEndpoint returns the same.
		return new EndpointNaServer(getHostUrl(), getServiceName());
	}

	@Override
	public AEndpointRest getEndpoint() {
		return buildIdentifier();
	}

	public String getLayerName() {
		return this.layerName;
	}

}
