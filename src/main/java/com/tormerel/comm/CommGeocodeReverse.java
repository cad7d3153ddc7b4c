/*
 * Sends a point to the reverseGeocode operation of a geocode service by GET, with the point, a
 * search distance and an output spatial reference as parameters.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Response_GeocodeReverse;
import com.tormerel.comm.endpoint.EndpointGeocodeService;
import com.tormerel.handler.IContext;

/**
 * The reverseGeocode operation of a geocode service.
 */
public class CommGeocodeReverse extends ACommRestService<Type_Request_Base, Type_Response_GeocodeReverse, EndpointGeocodeService> {

	public CommGeocodeReverse(IContext context, EndpointGeocodeService endpoint, Type_Point location, Double distance, String outSpatialReference, IToken token) {
		// There is no request bean, so the call is a GET, and the values below are its only
		// parameters besides f and the token.
		super(context, endpoint, token, null, Type_Response_GeocodeReverse.class, "reverseGeocode");
		// The point bean is sent as JSON; a null location, distance or outSR is left out of the
		// parameters.
		addParameter("location", location);
		addParameter("distance", distance);
		addParameter("outSR", outSpatialReference);
	}
}
