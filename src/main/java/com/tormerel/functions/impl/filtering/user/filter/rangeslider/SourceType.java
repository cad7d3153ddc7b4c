/*
 * Names two source kinds, ESRI ArcGIS and OGC WMTS, with no extra data.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

public enum SourceType {
	ESRI_ARCGIS,
	OGC_WMTS;
}
