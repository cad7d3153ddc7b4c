package com.tormerel.functions.geoserver.osm;

/**
 * OsmTileCache.
 */
public class OsmTileCache {
}
