package com.tormerel.functions.geoserver;

/**
 * LayerActionSupport.
 */
public interface LayerActionSupport {
}
