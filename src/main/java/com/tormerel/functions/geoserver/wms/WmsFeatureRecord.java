package com.tormerel.functions.geoserver.wms;

/**
 * A feature of a WMS GetFeatureInfo answer that can be drawn with a point symbol.
 */
public interface WmsFeatureRecord {

	void setStyle(WmsPointFeature style);
}
