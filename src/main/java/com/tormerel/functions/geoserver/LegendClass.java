package com.tormerel.functions.geoserver;

import com.tormerel.functions.image.RasterImage;

/**
 * One class (symbol and label) of the legend of a layer.
 */
public interface LegendClass {
    String getIdentifier();
    String getLabel();

    /**
     * The symbol image of the legend class.
     */
    RasterImage getImage();
}
