package com.tormerel.functions.geoserver.agsrest.tiles;

/**
 * RestTile.
 */
public class RestTile {
}
