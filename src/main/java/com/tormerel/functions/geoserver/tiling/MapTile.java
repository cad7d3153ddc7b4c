package com.tormerel.functions.geoserver.tiling;

/**
 * MapTile.
 */
public interface MapTile extends Tile {
}
