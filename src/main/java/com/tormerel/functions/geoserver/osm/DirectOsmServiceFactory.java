/*
 * Builds a fresh OsmService on every call and validates it at once; its subdomain map starts
 * empty, so each call issues new check-tile requests and nothing is kept between calls.
 */
package com.tormerel.functions.geoserver.osm;

import com.google.inject.Singleton;
import com.tormerel.core.util.annotation.BindingMarker;
import com.tormerel.core.util.annotation.RuntimeMarker;

@Singleton
@RuntimeMarker
@BindingMarker
public class DirectOsmServiceFactory implements TileSchemeFactory
{

	@Override
	public OsmService createScheme(final OsmMapService container)
	{
		final ServiceConnection conn = new ServiceConnection(container);
		final OsmService service = new OsmService(conn);
		service.updateAvailability(conn);
		return service;
	}
}
