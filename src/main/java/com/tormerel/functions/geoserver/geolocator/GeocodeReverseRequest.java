/*
 * Runs a reverse-geocode REST call for one point against a geolocator endpoint and keeps the
 * parsed response. getHigh builds the request object lazily, and buildRest hands that same object
 * back. prepareRetry drops it, so a retry builds a new one and calls findToken again. getLow reads
 * the response from that object, so it relies on the object having been built first. A BAD_REQUEST
 * reply does not raise an error in throwOnError, so processing carries on.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeocodeReverse;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Response_GeocodeReverse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

public class GeocodeReverseRequest extends AuthRestOperation
{
	private final Type_Point location;
	private final Double searchRadius;
	private final String outSpatialReference;
	private CommGeocodeReverse comm;
	private Type_Response_GeocodeReverse response = null;

	public GeocodeReverseRequest(PingableRestService connection, Type_Point location)
	{
		super(connection);
		this.location = location;
		this.searchRadius = null;
		// This constructor always asks for output in spatial reference "4326" and leaves
		// searchRadius null, which is passed on unchanged to CommGeocodeReverse.
		this.outSpatialReference = String.valueOf(4326);
	}

	@Override
	protected void prepareRetry()
	{
		comm = null;
	}

	protected CommGeocodeReverse getHigh()
	{
		// The object is built once and then reused until prepareRetry clears it, so repeated calls
		// share one request and one token.
		if (comm == null)
			comm = new CommGeocodeReverse(RequestContext.getInstance(), ((GeolocatorEndpoint) getConnection()).buildIdentifier(), location, searchRadius,
					outSpatialReference, findToken());
		return comm;
	}

	@Override
	protected RestOperation2 isInclusive()
	{
		return RestOperation2.GeocodeReverse;
	}

	public Type_Response_GeocodeReverse getResponse()
	{
		return response;
	}

	@Override
	protected void getLow()
	{
		// comm must already exist here, built through buildRest or getHigh; this method does not
		// build it.
		response = comm.getResponseREST();
	}

	// A bad request is not treated as an error here
	@Override
	protected void throwOnError(ParameterizedUrlRequest request, AUrlResponse response)
	{
		// Only the BAD_REQUEST code returns early; every other code goes through the inherited
		// check.
		if (response.getResponseCode() == HttpResponseCode.BAD_REQUEST)
			return;
		super.throwOnError(request, response);
	}

	@Override
	protected ACommRest buildRest()
	{
		return getHigh();
	}
}
