package com.tormerel.functions.geoserver;

/**
 * LayerSource.
 */
public interface LayerSource extends com.tormerel.functions.geoserver.agsrest.LayerSource {
}
