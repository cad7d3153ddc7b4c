package com.tormerel.functions.geoserver.agsrest.service2;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.EndpointSupplier;
import com.tormerel.functions.geoserver.agsrest.ServerTyped;
import com.tormerel.functions.geoserver.agsrest.host.HostBound;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/**
 * A service handle bound to a host that supplies REST endpoints and knows its server type.
 */
public interface RestService<E extends AEndpointRest> 
		extends ServiceHandle<ServiceVariants.Variant>, HostBound, 
		        EndpointSupplier<E>, ServerTyped, com.tormerel.functions.geoserver.agsrest.connection.RestConnection<E> {
	
	/**
	 * May be null when the descriptor had no used entry.
	 */
	String getMapServiceId();

	/**
	 * The endpoint requests to the service go to, as {@link #getEndpoint()}.
	 */
	default E getConnection() {
		return getEndpoint();
	}

	/**
	 * The endpoint requests to the service go to, as {@link #getEndpoint()}.
	 */
	default E getConfig() {
		return getEndpoint();
	}


	/**
	 * The key under which the service's server knows the project of the service: by default the
	 * service's identifier.
	 */
	default String getProjectKey() {
		return getIdentifier();
	}

	/**
	 * The password of the user the service's host is connected with; null when the host has no
	 * such user.
	 */
	default String getPassword() {
		return findUserInfo()
				.map(com.tormerel.core.security.credentials.Credentials::getPassword)
				.map(com.tormerel.core.security.credentials.Password::getValue)
				.orElse(null);
	}
}
