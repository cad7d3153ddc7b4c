package com.tormerel.functions.geoserver.info.data;

/**
 * LayerInfo.
 */
public interface LayerInfo extends com.tormerel.functions.geoserver.LayerInfo {
}
