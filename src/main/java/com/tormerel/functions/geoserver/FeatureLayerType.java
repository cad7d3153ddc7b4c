/*
 * Four layer kinds: LYR_FEATURE, LYR_FEATURE_GP, LYR_RASTER and LYR_GROUP.
 */
package com.tormerel.functions.geoserver;

public enum FeatureLayerType {
 
	LYR_FEATURE,
	LYR_FEATURE_GP,
	LYR_RASTER,
	LYR_GROUP
	
}
