package com.tormerel.functions.geoserver.agsrest.tiles;

/**
 * RestTileLevel.
 */
public interface RestTileLevel {
}
