package com.tormerel.functions.geoserver.srs;

import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.ISpatialReference;

/**
 * Keys to group spatial references by: compatible references registered under one EPSG code get
 * the same key.
 */
public final class SpatialReferenceKeys {

	private SpatialReferenceKeys() {
	}

	/**
	 * The EPSG code of the (registered) reference system, or its WKT if it has no code.
	 */
	public static Object keyOf(ISpatialReference spatialReference) {
		final ISpatialReference registered = SpatialReferenceRegistry.findRegistered(spatialReference).orElse(spatialReference);
		if (registered.getEPSGCode() > 0) {
			return Integer.valueOf(registered.getEPSGCode());
		}
		return registered.getWKT();
	}
}
