package com.tormerel.comm.endpoint;

/**
 * The info resource of an ArcGIS server of version 9.3.1, which has no /rest/info: the given
 * URL (the server's REST services root) is asked itself.
 */
public class EndpointInfo931 extends AEndpointRest {

	public EndpointInfo931(String url) {
		super(url);
	}

	@Override
	public String getServiceURL() {
		return trimmedBaseUrl();
	}
}
