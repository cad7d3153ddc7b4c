package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.endpoint.AEndpointRest;

/** Marks a functional interface object that can provide an ESRI endpoint. */
@FunctionalInterface
public interface EndpointSupplier<E extends AEndpointRest> {

	/** Returns the endpoint. */
	E getEndpoint();
}
