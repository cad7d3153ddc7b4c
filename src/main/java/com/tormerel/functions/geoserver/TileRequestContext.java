package com.tormerel.functions.geoserver;

/**
 * TileRequestContext.
 */
public interface TileRequestContext {
}
