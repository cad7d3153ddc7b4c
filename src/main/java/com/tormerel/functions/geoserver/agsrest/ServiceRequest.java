package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.comm.Enum_Server;

/**
 * A request addressed to one ArcGIS REST service: the server URL, the path of the service below
 * "rest/services" and the server type, the parts a service key is built from.
 */
public interface ServiceRequest {

	/**
	 * The URL of the server the request goes to.
	 */
	String getServerUrl();

	/**
	 * The path of the requested service below the REST services endpoint.
	 */
	String getServicePath();

	/**
	 * The type of the requested service; null if unknown.
	 */
	Enum_Server getServerType();
}
