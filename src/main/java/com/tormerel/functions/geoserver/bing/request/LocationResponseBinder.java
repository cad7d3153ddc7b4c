/*
 * Tells the XML response handler to bind the body into a Bing Response, and wraps each bound
 * result with its HTTP code in a LocationResponse, where Bing errors are checked.
 */
package com.tormerel.functions.geoserver.bing.request;

import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.xml.bind.XmlResponseHandler;
import com.tormerel.functions.geoserver.bing.rest.Response;

/**
 * response handler for XML requests to the MS Bing server
 */
public class LocationResponseBinder extends XmlResponseHandler<LocationResponse, Response> {

	@Override
	protected Class<Response> getResultClass() {
		return Response.class;
	}

	@Override
	protected LocationResponse unmarshalResponse(HttpResponseCode httpCode, Response result) {
		return new LocationResponse(httpCode, result);
	}

}
