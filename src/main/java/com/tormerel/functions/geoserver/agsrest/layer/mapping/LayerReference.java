package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * LayerReference.
 */
public interface LayerReference {
}
