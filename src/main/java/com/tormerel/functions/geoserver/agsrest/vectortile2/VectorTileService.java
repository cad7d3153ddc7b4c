package com.tormerel.functions.geoserver.agsrest.vectortile2;

/**
 * VectorTileService.
 */
public interface VectorTileService {
}
