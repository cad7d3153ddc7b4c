package com.tormerel.functions.geoserver.tiling;

/**
 * Tile.
 */
public class Tile {
}
