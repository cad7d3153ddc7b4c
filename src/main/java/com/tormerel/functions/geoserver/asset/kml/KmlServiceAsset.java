package com.tormerel.functions.geoserver.asset.kml;

/**
 * KmlServiceAsset.
 */
public interface KmlServiceAsset {
}
