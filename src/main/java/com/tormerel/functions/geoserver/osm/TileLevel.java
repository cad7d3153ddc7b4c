package com.tormerel.functions.geoserver.osm;

/**
 * TileLevel.
 */
public interface TileLevel {

    Object getCacheDesc();
}
