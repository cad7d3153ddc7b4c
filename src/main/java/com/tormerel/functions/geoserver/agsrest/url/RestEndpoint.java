package com.tormerel.functions.geoserver.agsrest.url;

import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;

/**
 * The REST API endpoints a service URL is cut at; the same segments as {@link RestServicePath}.
 */
public enum RestEndpoint {
	REST(RestServicePath.REST),
	REST_SERVICES(RestServicePath.REST_SERVICES);

	private final RestServicePath path;

	RestEndpoint(RestServicePath path) {
		this.path = path;
	}

	public RestServicePath getPath() {
		return path;
	}
}
