/*
 * Resolves the one service an overview configuration points to and builds a map service from it.
 * findService picks the service, and createMapService hands that result to MapServiceResolver.
 * Both return null for a null config or when no service kind is set.
 */
package com.tormerel.functions.impl.overview;

import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.config.project.OVERVIEW_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;

public class OverviewServiceResolver
{
	private OverviewServiceResolver()
	{
		// Utility class
	}

	public static Service findService(final OVERVIEW_Config cfg)
	{
		if (cfg == null)
		{
			return null;
		}

		// Kinds are checked in a fixed order: on-premise, hosted, OSM, Bing, then WMTS. The first
		// one set wins, so with both an on-premise and a hosted service configured, the hosted one
		// is ignored.
		final AGS_ONPREMISE_SERVICE_Config onPremise = cfg.getAGS_ONPREMISE_SERVICE();
		if (onPremise != null)
		{
			return onPremise;
		}
		final AGS_HOSTED_SERVICE_Config hosted = cfg.getAGS_HOSTED_SERVICE();
		if (hosted != null)
		{
			return hosted;
		}
		final OSM_MAPSERVICE_Config osm = cfg.getOSM_MAPSERVICE();
		if (osm != null)
		{
			return osm;
		}
		final BING_MAPSERVICE_Config bing = cfg.getBING_MAPSERVICE();
		if (bing != null)
		{
			return bing;
		}
		final OGC_MAPSERVICE_WMTS_Config ogcWmts = cfg.getOGC_MAPSERVICE_WMTS();
		if (ogcWmts != null)
		{
			return ogcWmts;
		}
		return null;
	}

	@SuppressWarnings("squid:S1452")
	public static MapService<?> createMapService(final OVERVIEW_Config cfg)
	{
		if (cfg == null)
		{
			return null;
		}
		final Service service = findService(cfg);
		if (service == null)
		{
			return null;
		}
		return MapServiceResolver.getMapService(service);
	}
}
