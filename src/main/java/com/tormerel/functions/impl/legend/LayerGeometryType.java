package com.tormerel.functions.impl.legend;

/**
 * The style type in order to determine the order on a legend.
 */
public enum LayerGeometryType {
	/**
	 * Declaration order matters where the ordinal is used for ordering or comparison.
	 */
	FEATURE_POINT, FEATURE_POLYLINE, FEATURE_POLYGON, RASTER, ANY;
}
