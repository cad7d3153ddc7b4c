package com.tormerel.functions.geoserver;

/**
 * A layer of an ArcGIS REST map service in the table of contents.
 */
public interface AgsRestLayer {
    QueryableSource getRenderInfo();

    /**
     * The layer of the service the TOC layer queries (with its scale range).
     */
    MapLayer<?> getQueryLayer();

    String getIdentifier();
}
