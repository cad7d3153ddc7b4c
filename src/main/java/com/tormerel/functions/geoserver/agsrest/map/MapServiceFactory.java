package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;

public class MapServiceFactory
{
	private MapServiceFactory()
	{
		// hide default Constructor for a utility class
	}

	/**
	 *
	 * @param service
	 *            service
	 * @return created map service
	 */
	public static MapServiceRest create(MapServerService service)
	{
		// ArcGIS Online services get a NoOpSpatialMapService. A null service is not treated as
		// online and goes to MapServiceRest.
		if (isArcGisOnline(service))
		{
			return new NoOpSpatialMapService(service);
		}
		return new MapServiceRest(service);
	}

	/**
	 *
	 * @param mapServerService
	 *            service
	 * @return true, if service is of type ARCGIS_ONLINE
	 */
	private static boolean isArcGisOnline(MapServerService mapServerService)
	{
		return mapServerService != null && mapServerService.getHostType() == ArcGisHostType.ARCGIS_ONLINE;
	}
}
