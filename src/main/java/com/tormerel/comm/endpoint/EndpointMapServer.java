package com.tormerel.comm.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A map service of an ArcGIS server. A hosted map service (one that a portal published) lives
 * in the server's Hosted folder.
 */
public class EndpointMapServer extends AEndpointEsriService {

	private static final String HOSTED_FOLDER = "Hosted/";

	private final boolean hosted;

	public EndpointMapServer(String serviceBaseUrl, String serviceName, boolean hosted) {
		super(serviceBaseUrl, hosted && serviceName != null && !serviceName.startsWith(HOSTED_FOLDER)
				? HOSTED_FOLDER + serviceName : serviceName, Enum_Server.MAP_SERVER);
		this.hosted = hosted;
	}

	public boolean isHosted() {
		return hosted;
	}
}
