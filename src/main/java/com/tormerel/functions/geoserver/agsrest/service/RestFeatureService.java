package com.tormerel.functions.geoserver.agsrest.service;

/**
 * A feature service read from an ArcGIS REST feature server (see
 * {@link com.tormerel.functions.geoserver.agsrest.feature.FeatureService}).
 */
public abstract class RestFeatureService extends FeatureService {

	protected RestFeatureService(final AgsEndpointSession server) {
		super(server);
	}
}
