package com.tormerel.functions.impl.geodata;

/**
 * Placement of layer on top or bottom of other layer.
 *
 */
public enum LayerPlacement {

    /**
     * TOP is returned for every non-raster package, BOTTOM for rasters.
     */
    TOP,
    BOTTOM
}
