/*
 * A single option value, usable wherever a TileRequestContext is expected.
 */
package com.tormerel.functions.geoserver;

public
enum TileOption implements TileRequestContext {

	SHOW_BLANK_TILE

}
