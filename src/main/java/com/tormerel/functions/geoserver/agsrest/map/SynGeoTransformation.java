package com.tormerel.functions.geoserver.agsrest.map;

/**
 * SynGeoTransformation.
 */
public interface SynGeoTransformation {
}
