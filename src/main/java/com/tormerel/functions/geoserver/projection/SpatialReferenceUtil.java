package com.tormerel.functions.geoserver.projection;

import com.tormerel.geom.ISpatialReference;

/**
 * Spatial reference checks of the map and layer builders (see {@link SpatialReferenceRegistry}).
 */
public final class SpatialReferenceUtil {

	/** Web Mercator, the reference system of tiled web maps. */
	public static final ISpatialReference webMercator = SpatialReferenceRegistry.webMercator;

	private SpatialReferenceUtil() {
	}

	/**
	 * Whether coordinates of the one reference system are valid in the other (same EPSG code,
	 * same WKT or registered as compatible).
	 */
	public static boolean isCompatible(ISpatialReference a, ISpatialReference b) {
		return SpatialReferenceRegistry.isCompatible(a, b);
	}
}
