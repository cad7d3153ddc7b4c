package com.tormerel.comm.endpoint;

/**
 * The token service of an ArcGIS server or portal; the token requests name the operation
 * (e.g. sharing/rest/oauth2/token) below its base URL, or (generateToken) go to the URL itself.
 */
public class EndpointToken extends AEndpointRest {

	public EndpointToken(String serviceBaseUrl) {
		super(serviceBaseUrl);
	}

	@Override
	public String getServiceURL() {
		return trimmedBaseUrl();
	}
}
