package com.tormerel.functions.geoserver.agsrest.map.layers;

/**
 * RasterResourceLayer.
 */
public interface RasterResourceLayer {
}
