package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A tile of the tile cache of an ArcGIS REST service, at a column/row index of a cache level.
 */
public class RestTile extends Tile {

	public RestTile(RestTileLevel level, ICoordinate<Integer> tileIndex) {
		super((TileLevel) level, tileIndex);
	}
}
