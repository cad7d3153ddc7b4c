package com.tormerel.functions.geoserver.osm;

/**
 * TileSchemeFactory.
 */
public interface TileSchemeFactory {

    /**
     * The OSM tile service of the configuration, with its subdomains checked.
     */
    OsmService createScheme(OsmMapService osmMapService);
}
