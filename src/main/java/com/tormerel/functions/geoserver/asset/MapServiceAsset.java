package com.tormerel.functions.geoserver.asset;

/**
 * MapServiceAsset.
 */
public interface MapServiceAsset {
}
