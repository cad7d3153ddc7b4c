package com.tormerel.functions.geoserver.agsrest.map;

/**
 * Creates the map service instance of a map server connection (see {@link MapServiceFactory}).
 */
public final class MapServiceRestFactory {

	private MapServiceRestFactory() {
	}

	public static MapServiceRest create(MapServerService service) {
		return MapServiceFactory.create(service);
	}
}
