/*
 * Fetches a geolocator service's information over REST and exposes its service description.
 * getHigh builds the request object lazily, buildRest returns it, and prepareRetry drops it for a
 * retry. getLow stores nothing, so the response is read only when getServiceDescription3 calls
 * getResponseREST on the request object.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeoCodeServer;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

public class ServiceInfoRequest extends AuthRestOperation
{
	private CommGeoCodeServer commService;

	public ServiceInfoRequest(GeolocatorService2 geolocatorService)
	{
		super(geolocatorService);
	}

	@Override
	protected void prepareRetry()
	{
		commService = null;
	}

	protected CommGeoCodeServer getHigh()
	{
		// The object is built once with the current token and reused until prepareRetry clears it.
		if (commService == null)
			commService = new CommGeoCodeServer(RequestContext.getInstance(), ((GeolocatorEndpoint) getConnection()).buildIdentifier(),
					findToken());
		return commService;
	}

	@Override
	protected void getLow()
	{

	}

	@Override
	protected RestOperation2 isInclusive()
	{
		return RestOperation2.InitGeomService;
	}

	public String getServiceDescription3()
	{
		// getHigh builds the request object here if none exists yet, so this works whether or not
		// buildRest has run.
		return getHigh().getResponseREST().getServiceDescription();
	}

	@Override
	protected ACommRest buildRest()
	{
		return getHigh();
	}

	/**
	 * The description of the service, as {@link #getServiceDescription3()}.
	 */
	public String getServiceDescription()
	{
		return getServiceDescription3();
	}
}
