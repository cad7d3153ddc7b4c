package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.functions.geoserver.tile.Lod;

/**
 * A level of the tile cache of an ArcGIS REST service (see {@link TileLevel}).
 */
public interface RestTileLevel extends Lod<com.tormerel.functions.geoserver.agsrest.tiles.Tile> {
}
