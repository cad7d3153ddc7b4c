package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * RestLayer.
 */
public interface RestLayer {
}
