/*
 * Wraps a service descriptor as a REST service whose endpoint is an EsriServiceEndpoint. The
 * endpoint is built from the inherited host URL, service name and server type.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.endpoint;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * Rest service exposing an {@link EsriServiceEndpoint}
 */
public class AuthenticationEndpoint extends AbstractRestService {
	private static final long SERIAL_VERSION = -4499038960882915407L;

	public AuthenticationEndpoint(ServiceDescriptor descriptor) {
		super(descriptor);
	}

	/**
	 * Builds a new endpoint object on each call from the current inherited values.
	 */
	public EsriServiceEndpoint buildIdentifier() {
		return new EsriServiceEndpoint(getHostUrl(), getServiceName(), getServerType());
	}

	@Override
	public AEndpointRest getEndpoint() {
		// A fresh endpoint is returned on every call, so callers should not rely on getting the
		// same instance twice.
		return buildIdentifier();
	}
}
