package com.tormerel.functions.geoserver.agsrest.map;

/**
 * Creates the map service instance of a map server connection (see {@link MapServiceFactory}).
 */
public final class ServiceFactory {

	private ServiceFactory() {
	}

	public static MapServiceRest create(MapServerService service) {
		return MapServiceFactory.create(service);
	}
}
