/*
 * Stateless helper that forwards spatial reference comparison to SpatialReferenceRegistry.
 */
package com.tormerel.functions.geoserver.srs;

import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.ISpatialReference;

/**
 * Spatial reference comparison (see {@link SpatialReferenceRegistry}).
 */
public final class SpatialReferences {

	/**
	 * The private constructor keeps the static-only class from being instantiated.
	 */
	private SpatialReferences() {
	}

	public static boolean isCompatible(ISpatialReference a, ISpatialReference b) {
		return SpatialReferenceRegistry.isCompatible(a, b);
	}
}
