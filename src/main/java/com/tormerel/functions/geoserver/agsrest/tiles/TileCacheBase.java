package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.functions.geoserver.tile.TileLayer;

/**
 * Tile layer that can tell whether it is already in a mercator projection
 */
interface TileCacheBase extends TileLayer
{
	/**
	 * @return true if this cache is already pseudo mercator
	 */
	boolean isMercator();
}
