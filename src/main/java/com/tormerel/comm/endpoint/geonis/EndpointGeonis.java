package com.tormerel.comm.endpoint.geonis;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.endpoint.AEndpointEsriService;

/**
 * The REST endpoint of a GEONIS server (its base URL) and the password its requests carry; the
 * service description of the server is read as an ArcGIS service's (MapServiceInfo).
 */
public class EndpointGeonis extends AEndpointEsriService {

	private final String password;

	public EndpointGeonis(String serviceBaseUrl, String password) {
		super(serviceBaseUrl, null, Enum_Server.GEONIS_SERVER);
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
