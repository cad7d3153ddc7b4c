/*
 * Tile options; SHOW_BLANK_TILE is its only constant.
 */
package com.tormerel.functions.geoserver;

public
enum TileOption {

	SHOW_BLANK_TILE

}
