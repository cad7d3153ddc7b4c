package com.tormerel.functions.geoserver.agsrest.aaa.authentication.endpoint;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.endpoint.AEndpointEsriService;

/**
 * ESRI REST endpoint used during authentication
 */
public class EsriServiceEndpoint extends AEndpointEsriService {

	/**
	 * Construct
	 *
	 * @param endpointUrl  endpoint url
	 * @param serviceName  service name
	 * @param endpointType server type
	 */
	protected EsriServiceEndpoint(String endpointUrl, String serviceName, Enum_Server endpointType) {
		// Passes all three values unchanged to the ESRI service endpoint base class.
		super(endpointUrl, serviceName, endpointType);
	}
}
