package com.tormerel.functions.geoserver.tiling;

/**
 * A tile of a tiled map service (see {@link com.tormerel.functions.geoserver.tile.Tile}).
 */
public interface Tile extends com.tormerel.functions.geoserver.tile.Tile {
}
