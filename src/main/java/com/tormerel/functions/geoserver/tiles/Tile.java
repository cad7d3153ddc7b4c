package com.tormerel.functions.geoserver.tiles;

/**
 * Tile.
 */
public interface Tile extends com.tormerel.functions.geoserver.tiling.Tile {
}
