package com.tormerel.functions.geoserver.agsrest.geometry;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointGeometryServer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * The connection to a geometry service; builds the endpoint the geometry operations are sent to.
 */
public class GeometryRestEndpointFactory extends AbstractRestService<AEndpointRest> {

	private static final long serialVersionUID = 1L;

	public GeometryRestEndpointFactory(GeometryRestService service) {
		super(service);
	}

	/**
	 * The endpoint of the geometry server, built anew from host and service name.
	 */
	public EndpointGeometryServer buildIdentifier() {
		return new EndpointGeometryServer(getHostUrl(), getServiceName());
	}

	@Override
	public AEndpointRest getEndpoint() {
		return buildIdentifier();
	}

	/**
	 * The URL of the ArcGIS server the geometry service runs on.
	 */
	public String getHost() {
		return getHostUrl();
	}
}
