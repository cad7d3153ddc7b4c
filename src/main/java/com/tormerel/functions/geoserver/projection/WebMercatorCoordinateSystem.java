package com.tormerel.functions.geoserver.projection;

/**
 * WebMercatorCoordinateSystem.
 */
public class WebMercatorCoordinateSystem {
}
