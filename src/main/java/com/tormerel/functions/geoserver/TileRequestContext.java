package com.tormerel.functions.geoserver;

/**
 * TileRequestContext: what a tile is requested with, a {@link TileOption}.
 */
public interface TileRequestContext {
}
