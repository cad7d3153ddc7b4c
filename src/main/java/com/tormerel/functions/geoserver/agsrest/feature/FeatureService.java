/*
 * Exposes RestFeatureService from the service package under this package; its constructor passes
 * the endpoint session straight to the superclass.
 */
package com.tormerel.functions.geoserver.agsrest.feature;

import com.tormerel.functions.geoserver.agsrest.service.AgsEndpointSession;

/**
 * An ArcGIS feature service instance (see
 * {@link com.tormerel.functions.geoserver.agsrest.service.FeatureService}).
 */
public class FeatureService extends com.tormerel.functions.geoserver.agsrest.service.RestFeatureService {

	public FeatureService(final AgsEndpointSession server) {
		super(server);
	}
}
