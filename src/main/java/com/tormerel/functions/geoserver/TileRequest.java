package com.tormerel.functions.geoserver;

/**
 * TileRequest.
 */
public interface TileRequest {
}
