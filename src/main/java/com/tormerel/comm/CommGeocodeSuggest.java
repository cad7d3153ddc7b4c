/*
 * Calls the suggest operation of a geocode service by GET with a text and optional filters: a
 * point, a distance, a country code and a search extent.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Response_GeocodeSuggest;
import com.tormerel.comm.endpoint.EndpointGeocodeService;
import com.tormerel.handler.IContext;

/**
 * The suggest operation of a geocode service.
 */
public class CommGeocodeSuggest extends ACommRestService<Type_Request_Base, Type_Response_GeocodeSuggest, EndpointGeocodeService> {

	public CommGeocodeSuggest(IContext context, EndpointGeocodeService endpoint, String text, Type_Point location, Double distance, String countryCode, Type_Envelope searchExtent, IToken token) {
		// There is no request bean, so the call is a GET carrying only these parameters, f and the
		// token.
		super(context, endpoint, token, null, Type_Response_GeocodeSuggest.class, "suggest");
		// Each null argument is left out of the parameters, so a caller passes only the filters it
		// needs; the point and extent beans are sent as JSON text.
		addParameter("text", text);
		addParameter("location", location);
		addParameter("distance", distance);
		addParameter("countryCode", countryCode);
		addParameter("searchExtent", searchExtent);
	}
}
