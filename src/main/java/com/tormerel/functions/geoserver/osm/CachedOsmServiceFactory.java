/*
 * Hands out the OsmService of a connection, cached in the resource reference that the connection's
 * getRasterFactory returns. A cached service is reused unless it is missing or still
 * NOT_INITIALIZED, for example after OsmService.reload; otherwise a new one is built, stored and
 * validated.
 */
package com.tormerel.functions.geoserver.osm;

import com.google.inject.Singleton;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.ServiceStatus;

@Singleton
@ConfigBinding
public class CachedOsmServiceFactory implements TileSchemeFactory
{

	@Override
	public OsmService createScheme(final OsmMapService service)
	{
		return getOrCreate(new ServiceConnection(service));
	}

	private static OsmService getOrCreate(final ServiceConnection conn)
	{
		final ResourceReferenceImpl key = conn.getRasterFactory();
		OsmService serv = (OsmService) key.getResource();
		if((serv == null) || isUninitialized(serv))
		{
			serv = new OsmService(conn);
			// The new service is stored before validation, so the reference already holds it while
			// its subdomains are probed.
			key.load(serv);
			serv.updateAvailability(conn);
		}
		return serv;
	}

	private static boolean isUninitialized(final OsmService service)
	{
		return service.getConnectionStatus() == ServiceStatus.NOT_INITIALIZED;
	}
}
