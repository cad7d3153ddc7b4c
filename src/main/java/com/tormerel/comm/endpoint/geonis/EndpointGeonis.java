package com.tormerel.comm.endpoint.geonis;

import com.tormerel.comm.endpoint.AEndpointRest;

/**
 * The REST endpoint of a GEONIS server (its base URL) and the password its requests carry.
 */
public class EndpointGeonis extends AEndpointRest {

	private final String password;

	public EndpointGeonis(String serviceBaseUrl, String password) {
		super(serviceBaseUrl);
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String getServiceURL() {
		return trimmedBaseUrl();
	}
}
