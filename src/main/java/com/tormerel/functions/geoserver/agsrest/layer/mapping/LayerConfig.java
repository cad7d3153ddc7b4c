package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * LayerConfig.
 */
public interface LayerConfig extends com.tormerel.functions.geoserver.LayerConfig {
}
