/*
 * Five layer kinds: dynamic, tiled and selection maps, markup, and assets.
 */
package com.tormerel.functions.geoserver;

public
enum LayerKind {

	MAP_DYNAMIC,
	MAP_TILES,
	MAP_SELECTION,
	MARKUP,
	ASSETS;

}
