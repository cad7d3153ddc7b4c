package com.tormerel.comm.endpoint;

import org.apache.commons.lang3.StringUtils;

/**
 * A REST endpoint of a map server: the base URL of the server (e.g. https://host/arcgis) and the
 * URL of the resource that requests go to.
 */
public abstract class AEndpointRest {

	private final String serviceBaseUrl;

	protected AEndpointRest(String serviceBaseUrl) {
		this.serviceBaseUrl = serviceBaseUrl;
	}

	/** The base URL of the server, e.g. https://host/arcgis. */
	public String getServiceBaseUrl() {
		return serviceBaseUrl;
	}

	/** The URL of the endpoint's resource. */
	public abstract String getServiceURL();

	/** The URL of an operation of the resource (the resource itself for a blank operation). */
	public String getOperationURL(String operation) {
		if (StringUtils.isBlank(operation)) {
			return getServiceURL();
		}
		return StringUtils.removeEnd(getServiceURL(), "/") + "/" + StringUtils.removeStart(operation, "/");
	}

	/** The base URL without a trailing slash. */
	protected String trimmedBaseUrl() {
		return StringUtils.removeEnd(StringUtils.defaultString(serviceBaseUrl), "/");
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getServiceURL() + "]";
	}
}
