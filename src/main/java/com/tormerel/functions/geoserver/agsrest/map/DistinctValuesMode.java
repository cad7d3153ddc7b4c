/*
 * Four constants for how distinct values are obtained, one of which marks no support.
 */
package com.tormerel.functions.geoserver.agsrest.map;

public enum DistinctValuesMode {
	DIST_VALS_OVER_STATISTICS,
	DIST_VALS_OVER_QUERY,
	DIST_VALS_OVER_RENDERER,
	DIST_VALS_NOT_SUPPORTED;
}
