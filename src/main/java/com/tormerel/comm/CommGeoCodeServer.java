/*
 * Reads the description of a geocode service by a GET on the service resource, and binds the
 * answer to the geocode server response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Response_Geocodeserver;
import com.tormerel.comm.endpoint.EndpointGeocodeService;
import com.tormerel.handler.IContext;

/**
 * The description of a geocode service.
 */
public class CommGeoCodeServer extends ACommRestService<Type_Request_Base, Type_Response_Geocodeserver, EndpointGeocodeService> {

	public CommGeoCodeServer(IContext context, EndpointGeocodeService endpoint, IToken token) {
		// The null operation makes the URL the endpoint's resource itself, and the null request
		// bean makes the call a GET.
		super(context, endpoint, token, null, Type_Response_Geocodeserver.class, null);
	}
}
