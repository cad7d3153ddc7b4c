package com.tormerel.functions.geoserver.osm;

/**
 * TileSchemeFactory.
 */
public interface TileSchemeFactory {

    void createScheme(OsmMapService osmMapService);
}
