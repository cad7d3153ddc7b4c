package com.tormerel.functions.geoserver.geolocator;

/**
 * An ArcGIS geocode service instance (see {@link GeolocatorService2}).
 */
public class GeolocatorServiceRest extends GeolocatorService2 {

	public GeolocatorServiceRest(GeolocatorEndpoint endpoint) {
		super(endpoint);
	}
}
